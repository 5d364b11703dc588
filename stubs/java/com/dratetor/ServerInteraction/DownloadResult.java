// Stand-in for the maker's voice server client (com.dratetor.ServerInteraction): where a download was saved.
package com.dratetor.ServerInteraction;

public class DownloadResult extends CallbackResult {

    public final String localFilePath;

    public DownloadResult(int code, String msg, String localFilePath) {
        super(code, msg);
        this.localFilePath = localFilePath;
    }
}
