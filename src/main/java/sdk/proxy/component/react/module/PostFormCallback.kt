/*
 * Turns the outcome of an HTTP string request into a map and resolves a React Native promise with
 * it. The map echoes url and requestType, so JavaScript can match each reply to its request. None
 * of the callbacks rejects the promise. Instead, requestSuccess reports the outcome, with json set
 * on success and message set on failure.
 */
package sdk.proxy.component.react.module

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap
import com.obbedex.http.callback.StringCallback
import okhttp3.Call
import okhttp3.Response

/**
 * 通用请求回调
 */
class PostFormCallback(
    private val url: String?,
    private val requestType: Int,
    private val promise: Promise,
) : StringCallback() {

    override fun onResponse(response: String) {
        val result: WritableMap = Arguments.createMap()
        result.putString("url", url)
        result.putInt("requestType", requestType)
        result.putBoolean("requestSuccess", true)
        // The response body is passed under "json" as an unparsed string.
        result.putString("json", response)
        promise.resolve(result)
    }

    override fun onError(call: Call?, e: Exception?) {
        val result: WritableMap = Arguments.createMap()
        result.putString("url", url)
        result.putInt("requestType", requestType)
        result.putBoolean("requestSuccess", false)
        // The message is null when the exception or its message is null.
        result.putString("message", e?.message)
        promise.resolve(result)
    }

    override fun onError(call: Call?, response: Response?, e: Exception?) {
        val result: WritableMap = Arguments.createMap()
        result.putString("url", url)
        result.putInt("requestType", requestType)
        result.putBoolean("requestSuccess", false)
        // For example, code 404 with "Not Found" gives "errorCode = 404，desc = Not Found". A null
        // response puts "null" in both places.
        result.putString("message", "errorCode = ${response?.code}，desc = ${response?.message}")
        promise.resolve(result)
    }
}
