package com.GF.framework.request

import com.obbedex.http.callback.StringCallback
import com.dratetor.router.internal.Debugger
import okhttp3.Call
import okhttp3.Response

/**
 * Passes success straight to callback. Either error overload retries through
 * RequestHelper.requestError with the same suffix and params; callback hears the error only once
 * every domain has failed.
 */
class DomainFailoverCallback(
    private val callback: StringCallback,
    private val suffix: String,
    private val param: Map<String, String>?,
    private val domain: String
) : StringCallback() {
    override fun onResponse(response: String) {
        Debugger.info("http request success :$response")
        callback.onResponse(response)
    }

    override fun onError(call: Call?, e: Exception) {
        Debugger.info("http request error :" + e.message)
        RequestHelper.requestError(suffix, param, callback, call, e, domain)
    }

    override fun onError(call: Call?, response: Response?, e: Exception) {
        Debugger.info("http request error 1:" + e.message)
        RequestHelper.requestError(suffix, param, callback, call, e, domain)
    }
}
