/*
 * Receives a request's outcome: the success response, or the error details, each with an int code
 * and the URL.
 */
package com.obbedex.ft_sdk_tw.event;

import okhttp3.Call;

public interface BaseResultCallbackListener<T> {

    void onSuccess(T response, int code, String url);

    void onError(Call call, String err_code, Exception e, int code, String url);

}
