// Stand-in for the maker's HTTP helper library over OkHttp (com.obbedex.http): one file part of a multipart upload.
package com.obbedex.http.config;

import java.io.File;

public class FileInput {
    public final String key;
    public final String filename;
    public final File file;

    public FileInput(String key, String filename, File file) {
        this.key = key;
        this.filename = filename;
        this.file = file;
    }
}
