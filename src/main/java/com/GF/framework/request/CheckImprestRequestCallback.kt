/*
 * Adapts a StringCallback to a RequestListener: the response string goes to onSuccess and either
 * error overload goes to onFailure, with nothing logged.
 */
package com.GF.framework.request

import com.obbedex.http.callback.StringCallback
import com.dratetor.router.listener.RequestListener
import okhttp3.Call
import okhttp3.Response

class CheckImprestRequestCallback(private val listener: RequestListener) : StringCallback() {

    override fun onResponse(response: String) {
        listener.onSuccess(response)
    }

    override fun onError(call: Call?, e: Exception) {
        listener.onFailure(call, e)
    }

    override fun onError(call: Call?, response: Response?, e: Exception) {
        // This overload passes the Response, not the Call, to onFailure.
        listener.onFailure(response, e)
    }
}
