/*
 * Static file helpers: read a whole file into bytes, overwrite a file with UTF-8 text, and delete
 * a file or a directory tree depth-first.
 */
package com.jalvivel.foundation.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件读写与删除
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * 读取文件全部内容
     */
    public static byte[] getFileContent(String path) throws IOException {
        File file = new File(path);
        // Sized from File.length() up front; for a missing file the length is 0 and
        // FileInputStream then throws FileNotFoundException.
        byte[] content = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int offset = 0;
            while (offset < content.length) {
                // read may return fewer bytes than asked, so it loops until the buffer is full or
                // the stream ends; if the file shrank meanwhile, the tail stays zero.
                int read = in.read(content, offset, content.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
        }
        return content;
    }

    /**
     * 以 UTF-8 写入（覆盖）文件
     */
    public static void saveFile(String path, String content) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * 删除文件或整个目录
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for plain files, so only directories recurse; children go first
        // because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Only the top entry's result is returned; a child that could not be deleted leaves the
        // directory non-empty, which shows up as false here.
        return file.delete();
    }
}
