// Stand-in for the maker's voice server client (com.dratetor.ServerInteraction): an upload's answer, the key the
// server stored the file under and the download hosts to put in front of it.
package com.dratetor.ServerInteraction;

public class UploadResult extends CallbackResult {

    public final String key;
    public final String[] downHost;

    public UploadResult(int code, String msg, String key, String[] downHost) {
        super(code, msg);
        this.key = key;
        this.downHost = downHost;
    }
}
