// Stand-in for the maker's HTTP helper library over OkHttp (com.obbedex.http): the listener that account and pay
// models report to. errorCode is the HTTP status as text, or "001" when there was no answer.
package com.obbedex.http.callback;

import okhttp3.Call;

public interface BaseResultCallbackListener {

    void onSuccess(Object response, int requestCode, String url);

    void onError(Call call, String errorCode, Exception e, int requestCode, String url);
}
