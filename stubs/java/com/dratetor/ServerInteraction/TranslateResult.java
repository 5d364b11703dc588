// Stand-in for the maker's voice server client (com.dratetor.ServerInteraction): the text of a voice message.
package com.dratetor.ServerInteraction;

public class TranslateResult extends CallbackResult {

    public final String result;

    public TranslateResult(int code, String msg, String result) {
        super(code, msg);
        this.result = result;
    }
}
