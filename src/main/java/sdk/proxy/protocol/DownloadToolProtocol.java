package sdk.proxy.protocol;

/**
 * 下载与安装 apk
 */
public interface DownloadToolProtocol {

    void downloadApk(String url, LoadFileListener listener);

    void installApk(String fileName);

    interface LoadFileListener {

        void loadComplete(String fileName);

        void loadError(String errorMsg);
    }
}
