// Stand-in for the maker's HTTP helper library over OkHttp (com.obbedex.http): the callback of a request whose answer
// is read as text. Callbacks come on the main thread. onError(call, e): no answer (network failure, or the body could
// not be read); onError(call, response, e): the server answered with a non-2xx status (response never null, its body
// still readable).
package com.obbedex.http.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    public abstract void onResponse(String response);

    public void onError(Call call, Exception e) {
    }

    public void onError(Call call, Response response, Exception e) {
    }
}
