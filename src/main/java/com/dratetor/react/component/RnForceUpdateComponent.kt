/*
 * Checks with a server whether the app must be updated, and exposes this component's React
 * package, module and bundle names. interceptInit reads the init event JSON to pick http or https,
 * splits the universal component's domain into base URLs, and then starts checkUpdate. checkUpdate
 * builds one signed parameter map and posts it to every base URL in parallel; the succeed flag
 * lets only the first response with code "0" act. Its isForceUpdate status either reports success
 * to the listener or hands off to startUpdate. Failures go to handleError, which calls onFail and
 * offers a retry once every URL has failed.
 */
package com.dratetor.react.component

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils

import bjm.fastjson.JSON
import bjm.fastjson.JSONObject

import com.obbedex.http.HttpUtility
import com.obbedex.http.callback.StringCallback
import com.obbedex.http.config.HttpMethod
import com.dratetor.react.module.ForceUpdateReactPackageManager
import com.dratetor.react.utils.collectError
import com.dratetor.react.utils.showRetryDialog
import com.dratetor.react.utils.startUpdate
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.helper.ComponentHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.listener.CheckUpdateListener
import com.dratetor.router.listener.CheckVersionListener
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.UniversalComponentProtocol
import com.dratetor.router.protocol.function.UpdateProtocol
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.utils.Params

import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import okhttp3.Call
import okhttp3.Response

/**
 * Key in the init event; its value must equal FLAG_TRUE ("1") for requests to use https.
 */
internal const val IS_USE_HTTPS: String = "is_use_https"
internal const val FLAG_TRUE = "1"
/**
 * Expected value of the response's "code" field; any other value counts as a failure for that URL.
 */
internal const val CODE_SUCCESS = "0"
internal const val SUFFIX = "checkVersion.do"
/**
 * Shared-preferences key that holds the day of the year on which an optional update was last
 * shown.
 */
internal const val UPDATE_TIPS_KEY = "update_tips"

class RnForceUpdateComponent : ExtendServiceComponent(), ReactBundleProtocol, UpdateProtocol {

    override fun getReactPackage(): Any {
        return ForceUpdateReactPackageManager()
    }

    override fun moduleName(): String {
        return "pluginForceUpdate"
    }

    override fun bundleName(): String {
        return "pluginForceUpdate"
    }


    /**
     * Filled only by interceptInit; while it is empty, checkUpdate sends no request.
     */
    private var listBaseUrl: List<String> = emptyList()

    /**
     * Set again on every interceptInit call, so the https default holds only until the first init.
     */
    private var protocol = "https"

    /**
     * Counts failed URLs in the current round; handleError compares it with listBaseUrl.size.
     */
    private val errorCount = AtomicInteger(0)
    /**
     * pre_status from the last accepted response; getPreEvnState is true only when it is "1".
     */
    private var preState:String = ""

    override fun getPreEvnState(): Boolean {
        return preState == FLAG_TRUE
    }


    /**
     * Always returns an empty string. If parsing fails, params stays empty, so the protocol falls
     * back to http.
     */
    fun interceptInit(eventData: String): String {
        val params = Params()
        try {
            params.setParams(JSON.parseObject(eventData))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (FLAG_TRUE == params.getString(IS_USE_HTTPS)) {
            protocol = "https"
        } else {
            protocol = "http"
        }

        // The domain holds backtick-separated hosts, so "a.com`b.com" gives two base URLs. If the
        // domain is empty, the previous list is kept.
        val domain = (ComponentPool.instance.getComponent(UniversalComponentProtocol::class.java.canonicalName ?: "") as? UniversalComponentProtocol)?.getDomain()
                ?: ""
        if (domain.isNotEmpty()) {
            listBaseUrl = domain.split("`")
        }
        Debugger.info("interceptInit|listBaseUrl|${listBaseUrl}")
        checkUpdate(initListener)
        return ""
    }

    /**
     * interceptInit 发起的检测：结果只记日志，初始化不等它；失败时 handleError 已弹出重试框
     */
    private val initListener = object : CheckUpdateListener {
        override fun onSuccess() {
            Debugger.info("checkUpdate|onSuccess|init goes on")
        }

        override fun onFail() {
            Debugger.info("checkUpdate|onFail")
        }
    }

    /**
     * 开始检测强更
     */
    private lateinit var updateListener: CheckUpdateListener
    /**
     * The listener is stored before the empty check, so later callbacks and retries use the most
     * recent listener.
     */
    override fun checkUpdate(listener: CheckUpdateListener) {
        updateListener = listener
        if (listBaseUrl.isEmpty()) {
            return
        }

        // A new flag and a zeroed counter make each round, including a retry, start fresh.
        succeed = AtomicBoolean(false)
        errorCount.set(0)
        val map = packageParams()

        //对每个域名并行发起请求
        listBaseUrl.forEach {
            val url = "$protocol://$it/ycsdk/rest/${projectInfo().getChannel()}/${
                projectInfo().getServerVersion()
            }/${projectInfo().getAppTitle()}${projectInfo().getExtraSign()}/$SUFFIX"
            requestUpdate(url, map)
        }
    }

    /**
     * 是否请求成功标志位，算是线程锁
     */
    private lateinit var succeed: AtomicBoolean

    /**
     * Both error callbacks report to handleError; when the server returned a body, that body is
     * used as the message.
     */
    private fun requestUpdate(url: String, packageParams: Map<String, String>) {
        Debugger.info("友财强更url：$url")
        HttpUtility.getInstance().execute(HttpMethod.POST, url, packageParams, object : StringCallback() {
            override fun onError(call: Call?, e: Exception?) {
                handleError(url, e.toString(), packageParams)
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                val msg = try {
                    response?.body?.string() ?: e.toString()
                } catch (ex: Exception) {
                    e.toString()
                }
                handleError(url, msg, packageParams)
            }

            override fun onResponse(response: String?) {
                // An empty body counts as a failure for this URL, just like a network error.
                if (response == null || response.isEmpty()) {
                    handleError(url, "", packageParams)
                    return
                }
                // Once one domain has been accepted, later responses are ignored.
                if (succeed.get()) {
                    return
                }
                try {
                    // The flag is set before parsing so that parallel responses back off. It is
                    // cleared again if the code is not "0", so another domain can still win.
                    succeed.set(true)
                    val objectJson = JSON.parseObject(response) ?: JSONObject()
                    Debugger.info("友财强更并行请求最早成功的response: $response")
                    if (CODE_SUCCESS != objectJson.getString("code")) {
                        succeed.set(false)
                        handleError(url, response, packageParams)
                        return
                    }
                    val obj = objectJson.getJSONObject("obj") ?: JSONObject()
                    preState = obj.getString("pre_status") ?: ""

                    // The stored uuid is sent back as "uuid" by the next packageParams call.
                    spTool()?.setString("yc_proxy_uuid", obj.getString("uuid") ?: "")
                    val status = obj.getString("isForceUpdate") ?: ""

                    // 0表示无需强制更新
                    if ("0" == status) {
                        updateListener.onSuccess()
                        return
                    }
                    // 2、4：当天已提示过则不再提示
                    if (("2" == status || "4" == status) && isTipsOfThisDay()) {
                        updateListener.onSuccess()
                        return
                    }

                    val md5 = obj.getString("fileMd5") ?: ""
                    val info = obj.getString("info") ?: ""

                    // A download URL supplied by the channel component replaces forceUpdateUrl.
                    // startUpdate then gets the raw status, so it decides between a forced and an
                    // optional prompt.
                    ComponentPool.instance.getChannelComponent()?.getUpdateDownloadUrl(object : CheckVersionListener {
                        override fun callback(downloadUrl: String) {
                            var url = obj.getString("forceUpdateUrl") ?: ""
                            if (!TextUtils.isEmpty(downloadUrl)) {
                                url = downloadUrl
                                Debugger.debug("友财强更-渠道特殊处理的强更地址:$url")
                            }
                            getActivity()?.let {
                                startUpdate(it, status, url, info, md5, updateListener)
                            }
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                    // 出现异常时按成功回调
                    updateListener.onSuccess()
                }
            }
        })
    }

    /**
     * With two base URLs, for example, onFail and the retry dialog come only on the second
     * failure. Resetting the counter keeps one round's failures from adding to the next.
     */
    private fun handleError(url: String, msg: String, packageParams: Map<String, String>) {
        Debugger.info("友财强更 handleError: $url ,last errorCount: ${errorCount.get()} ,msg: $msg")
        val error = errorCount.incrementAndGet()
        collectError(url, "124", "$msg`$packageParams")
        if (error == listBaseUrl.size) {
            // 回调 失败回调
            updateListener.onFail()
            showRetryDialog(getActivity(), DialogInterface.OnClickListener { _, _ ->
                checkUpdate(updateListener)
            })
            errorCount.set(0)
        }
    }

    /**
     * 判断是否这天已经提示过更新了，未提示过则记录今天
     */
    private fun isTipsOfThisDay(): Boolean {
        // The first call on a given day stores that day and returns false. Later calls that day
        // return true, so statuses 2 and 4 prompt at most once a day.
        val dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        val sp = getContext().getSharedPreferences(getContext().packageName, Context.MODE_PRIVATE)
        val day = sp.getInt(UPDATE_TIPS_KEY, -1)
        return if (day != dayOfYear) {
            val editor = sp.edit()
            editor.putInt(UPDATE_TIPS_KEY, dayOfYear)
            editor.apply()
            false
        } else {
            true
        }
    }

    /**
     * 参数拼装
     */
    private fun packageParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()

        params["gv"] = appTool()?.getAppVersionCode() ?: ""
        val component = ComponentPool.instance.getChannelComponent()
        params["adId"] = component?.getAdCode() ?: ""

        params["uuid"] = spTool()?.getString("yc_proxy_uuid") ?: ""
        params["platformId"] = "0"
        params["getFileMd5"] = "1"

        // "vf" is sent only when a component titled "toutiao" is registered.
        if (ComponentHelper.getComponentByTitle("toutiao") != null) {
            params["vf"] = "2"
        }
        params["local"] = proxyPool().getCurrentLanguageName()
        // The fields go into the sign in a different order from the URL path. Kotlin's string plus
        // turns a null version code into "null", while "gv" above sends an empty string.
        val signSource = projectInfo().getChannel() + projectInfo().getAppTitle() + projectInfo().getExtraSign() + projectInfo().getServerVersion() + appTool()?.getAppVersionCode() + projectInfo().getAppKey()

        params["sign"] = stringTool()?.MD5(signSource) ?: ""
        return params
    }
}
