// Stand-in for the maker's HTTP helper library over OkHttp (com.obbedex.http): the callback of a download saved to
// destFileDir/destFileName. Callbacks come on the main thread; inProgress gets 0..1.
package com.obbedex.http.callback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallback {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public String getDestFileDir() {
        return destFileDir;
    }

    public String getDestFileName() {
        return destFileName;
    }

    public abstract void onResponse(File response);

    public void onError(Call call, Exception e) {
    }

    public void onError(Call call, Response response, Exception e) {
    }

    public void inProgress(float progress) {
    }
}
