package sdk.proxy.protocol;

import java.io.File;

/**
 * 文件工具
 */
public interface FileToolProtocol {

    String getAssetsFile(String fileName);

    boolean isAssetsFileExists(String fileName);

    void saveGameInfo(String info);

    String getGameInfo();

    File createFile(String path);

    void deleteAllFilesOfDir(File path);

    void writeFile(String json);

    String readFile();

    String getFileMD5ToString(String filePath);

    String getFileMD5ToString(File file);

    long getFileSize(String filePath);
}
