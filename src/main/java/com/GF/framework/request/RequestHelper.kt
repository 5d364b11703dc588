package com.GF.framework.request

import com.obbedex.http.HttpUtility
import com.obbedex.http.callback.StringCallback
import com.obbedex.http.config.HttpMethod
import com.dratetor.router.core.Util
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.Common
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.UniversalComponentProtocol
import com.dratetor.router.utils.NotFoundComponentException
import com.dratetor.router.utils.Params
import okhttp3.Call

/**
 * Builds each request URL from the first enabled domain and retries on another domain when a
 * request fails.
 */
object RequestHelper {

    /**
     * Maps each domain to an enabled flag. It is filled while empty, and filled again with every
     * domain enabled once all of them have been set to false.
     */
    private val mUrlMap = HashMap<String, Boolean>()
    var url: String = ""
        private set

    @Synchronized
    fun request(suffix: String, param: Map<String, String>?, callback: StringCallback) {
        try {
            // The domain list is read again whenever no domain is enabled. A missing component is
            // only logged and leaves the map empty, so the next call looks it up again.
            if (getValidUrl().isEmpty()) {
                val protocol = ComponentPool.instance.getComponent(
                    UniversalComponentProtocol::class.java.canonicalName ?: ""
                ) as? UniversalComponentProtocol
                // domains are separated by backticks
                (protocol?.domain?.split("`") ?: emptyList()).forEach { domain ->
                    mUrlMap[domain] = true
                }
            }
        } catch (e: NotFoundComponentException) {
            Debugger.info(e.message.toString())
        }
        val componentParams = Util.channelComponent?.getParam(Common.COMPONENT_PARAMS) as Params
        // HTTPS is used when the channel params set is_use_https to "1" or when the channel name
        // contains "vng".
        val isUseHttps = componentParams.getString("is_use_https") == "1" ||
                ProxyPool.instance.projectInfo.channel.contains("vng")
        url =
            "${if (isUseHttps) "https" else "http"}://${getValidUrl()}/ycsdk/rest/${ProxyPool.instance.projectInfo.channel}/${ProxyPool.instance.projectInfo.serverVersion}/${ProxyPool.instance.projectInfo.appTitle}${ProxyPool.instance.projectInfo.extraSign}/${suffix}"

        // An exception thrown while scheduling goes straight to callback with no retry. Errors
        // after sending go through DomainFailoverCallback and requestError.
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, param, DomainFailoverCallback(callback, suffix, param, getValidUrl()))
        } catch (e: Exception) {
            Debugger.info(e.message.toString())
            callback.onError(null, e)
        }
    }

    @Synchronized
    internal fun requestError(suffix: String, param: Map<String, String>?, callback: StringCallback, call: Call?, e: Exception, domain: String) {
        // disable the domain that the failed request went to so the retry moves on to the next one
        mUrlMap[domain] = false
        // Once every domain is disabled, the valid URL is empty: the retry chain stops here and
        // callback hears the last error.
        if (ToolHelper.stringTool()?.isEmpty(getValidUrl()) == true) {
            callback.onError(call, e)
            return
        }
        request(suffix, param, callback)
    }

    /**
     * Returns the first domain flagged true in HashMap iteration order, not in the order of the
     * domain string. Returns an empty string when no domain is enabled.
     */
    private fun getValidUrl(): String {
        mUrlMap.forEach {
            if (it.value) {
                return it.key
            }
        }
        return ""
    }

}
