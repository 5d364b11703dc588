/*
 * Forwards StringCallback results to a RequestListener: the response string goes to onSuccess, and
 * each error overload logs the exception message before calling onFailure with the Call and
 * exception.
 */
package com.GF.framework.request

import com.obbedex.http.callback.StringCallback
import com.dratetor.router.internal.Debugger
import com.dratetor.router.listener.RequestListener
import okhttp3.Call
import okhttp3.Response

class RoleInfoRequestCallback(private val listener: RequestListener) : StringCallback() {

    override fun onResponse(response: String) {
        listener.onSuccess(response)
    }

    override fun onError(call: Call?, e: Exception) {
        Debugger.info(e.message.toString())
        listener.onFailure(call, e)
    }

    /**
     * The Response argument is dropped here, so the listener sees the same arguments from both
     * error overloads.
     */
    override fun onError(call: Call?, response: Response?, e: Exception) {
        Debugger.info(e.message.toString())
        listener.onFailure(call, e)
    }
}
