// Stand-in for the maker's voice server client (com.dratetor.ServerInteraction): the callback of a request, called
// on the main thread. onError: no answer, a non-2xx status, or a file that could not be read or written.
package com.dratetor.ServerInteraction;

public abstract class ResultCallback {

    public abstract void onResponse(CallbackResult result);

    public abstract void onError(Exception e);
}
