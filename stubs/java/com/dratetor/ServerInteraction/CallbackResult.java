// Stand-in for the maker's voice server client (com.dratetor.ServerInteraction): a server answer, its code
// (0 = done) and message.
package com.dratetor.ServerInteraction;

public class CallbackResult {

    public final int code;
    public final String msg;

    public CallbackResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
