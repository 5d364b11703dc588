/*
 * A process-wide singleton that channel components call back into. Each callback updates a little
 * volatile state, fans out to matching components taken fresh from ComponentPool, and reports to
 * the game through a GameProxyTool looked up on each call. The request methods pass an endpoint
 * and parameters to RequestHelper and adapt its callbacks to RequestListener.
 */
package com.dratetor.router.internal

import com.GF.framework.request.RequestHelper
import com.GF.framework.request.RoleInfoRequestCallback
import com.GF.framework.request.ZhifuRequestCallback
import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.OverseasAdServiceComponent
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.listener.RequestListener
import com.dratetor.router.model.AuthStatus
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.PurchaseInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.lifecycle.ChannelComponentLifecycleProtocol
import com.dratetor.router.protocol.lifecycle.EventManageProtocol
import com.dratetor.router.utils.Params
import com.obbedex.http.callback.StringCallback
import okhttp3.Call
import okhttp3.Response

/**
 * 渠道 -> 路由的事件管理：把渠道的登录、支付、登出、初始化结果交给游戏与广告组件，
 * 并代渠道向 SDK 服务端发请求（RequestHelper，带域名切换）。
 *
 * 发给游戏的事件（GameProxyTool：Unity 与 cocos 各自按 enterType 生效）：
 * doInit、doLogin、doLogout、doCertAuth、doZhifu，eventData 为 {code, obj, msg}，code 100 成功。
 */
class EventManage private constructor() : EventManageProtocol {

    companion object {
        private const val TAG = "EventManage"

        /**
         * These names go to createEventWithSuccess or createEventWithFail as the game-facing event
         * name, so renaming one changes what the game receives.
         */
        const val EVENT_INIT = "doInit"
        const val EVENT_LOGIN = "doLogin"
        const val EVENT_LOGOUT = "doLogout"
        const val EVENT_CERT_AUTH = "doCertAuth"
        const val EVENT_ZHIFU = "doZhifu"

        /** 登录请求的接口后缀 */
        const val SUFFIX_LOGIN = "login.do"

        /** 支付下单请求的接口后缀 */
        const val SUFFIX_ZHIFU = "zhifu.do"

        /**
         * Created eagerly when the companion initializes. With the private constructor,
         * getInstance is the only way to reach it.
         */
        private val INSTANCE = EventManage()

        @JvmStatic
        fun getInstance(): EventManage = INSTANCE
    }

    /**
     * 最近一次登录的账号类型，没有登录时为 null
     */
    @Volatile
    var loginType: String? = null
        private set

    /**
     * 最近一次推送注册 id
     */
    @Volatile
    var registrationId: String = ""
        private set

    /**
     * Reads the live pool list on each call. Callers filter it by type instead of keeping their
     * own list.
     */
    private fun components(): List<BaseComponent<*>> = ComponentPool.getInstance().allComponents

    /**
     * Builds one event and delivers it twice: as a string through callUnity and as an object
     * through onProxyToGame. Without a GameProxyTool the game hears nothing and the event is only
     * logged.
     */
    private fun sendSuccess(eventName: String, obj: Any, msg: String = "") {
        val tool = ToolHelper.gameProxyTool() ?: run {
            Debugger.info("$eventName success (no game proxy tool)", TAG)
            return
        }
        val event = tool.createEventWithSuccess(eventName, obj, msg)
        tool.callUnity(event.toString())
        tool.onProxyToGame(eventName, event)
    }

    /**
     * 通知游戏事件失败（如渠道登录被服务端拒绝或网络出错时的 doLogin）
     */
    fun sendFail(eventName: String, msg: String) {
        val tool = ToolHelper.gameProxyTool() ?: run {
            Debugger.info("$eventName fail: $msg (no game proxy tool)", TAG)
            return
        }
        val event = tool.createEventWithFail(eventName, msg)
        tool.callUnity(event.toString())
        tool.onProxyToGame(eventName, event)
    }

    /**
     * 渠道登录成功：新注册的账号先交给每个海外广告组件，再通知游戏
     */
    override fun login(channelInfo: ChannelInfo) {
        // Set before the ad components and the game are notified, so code they trigger already
        // sees the new value.
        loginType = channelInfo.accountsType
        if (channelInfo.isNewAccount) {
            // There is no try/catch here, so an exception from sdkAccountRegister propagates to
            // the caller before the game is notified.
            components().filterIsInstance<OverseasAdServiceComponent>().forEach { it.sdkAccountRegister(channelInfo) }
        }
        sendSuccess(EVENT_LOGIN, bjm.fastjson.JSONObject().also {
            it["accountsType"] = channelInfo.accountsType
            // The passport comes from the channel component's account info, not from channelInfo.
            // It falls back to an empty string when either the component or its account info is
            // absent.
            it["passport"] = com.dratetor.router.core.Util.channelComponent?.accountInfo?.passport ?: ""
        })
    }

    override fun certAuth(authStatus: AuthStatus) {
        sendSuccess(EVENT_CERT_AUTH, bjm.fastjson.JSONObject().also {
            it["status"] = authStatus.status
            it["msg"] = authStatus.msg
        })
    }

    /**
     * 支付完成：交给每个海外广告组件，已发货时通知游戏
     */
    @Throws(InterruptedException::class)
    override fun zhifuFinish(info: PurchaseInfo, isDelivered: Boolean) {
        // Each ad component gets its own try/catch, so one component's Exception is logged while
        // the rest, and the game notification, still run.
        components().filterIsInstance<OverseasAdServiceComponent>().forEach {
            try {
                it.zhifuFinish(info)
            } catch (e: Exception) {
                Debugger.error("zhifuFinish of ${it.title}: $e", TAG)
            }
        }
        // Undelivered purchases still reach the ad components but send nothing to the game.
        if (isDelivered) {
            sendSuccess(EVENT_ZHIFU, bjm.fastjson.JSONObject().also {
                it["money"] = info.money
                it["currency"] = info.currency
                it["contentId"] = info.contentId
            })
        }
    }

    @Throws(InterruptedException::class)
    override fun logout() {
        // Cleared before the game is told. logoutWithoutNotifyGame below does only this step.
        loginType = null
        sendSuccess(EVENT_LOGOUT, bjm.fastjson.JSONObject())
    }

    @Throws(InterruptedException::class)
    override fun logoutWithoutNotifyGame() {
        loginType = null
    }

    override fun initFinish(params: Params, isSuccess: Boolean) {
        if (isSuccess) {
            // On success the whole params map becomes the event object. On failure only the msg
            // entry is sent.
            sendSuccess(EVENT_INIT, bjm.fastjson.JSONObject(params.params))
        } else {
            sendFail(EVENT_INIT, params.getString("msg"))
        }
    }

    /**
     * 退出游戏：交给实现 ChannelComponentLifecycleProtocol.Extra 的组件（如 RN 宿主）
     */
    override fun exitGame() {
        // Only components that implement the Extra interface are called; any others are left
        // untouched.
        components().filterIsInstance<ChannelComponentLifecycleProtocol.Extra>().forEach { it.exitGame() }
    }

    override fun registerPush(registrationId: String) {
        this.registrationId = registrationId
        Debugger.info("registerPush $registrationId", TAG)
    }

    override fun loginRequest(param: Map<String, String>, listener: RequestListener) {
        RequestHelper.request(SUFFIX_LOGIN, param, object : StringCallback() {
            // A response body goes to onSuccess. Both error overloads go to onFailure, one passing
            // the Call and the other the Response.
            override fun onResponse(response: String) = listener.onSuccess(response)

            override fun onError(call: Call?, e: Exception) = listener.onFailure(call, e)

            override fun onError(call: Call?, response: Response?, e: Exception) = listener.onFailure(response, e)
        })
    }

    override fun zhifuRequest(param: Map<String, String>, listener: RequestListener) {
        // Login uses an inline adapter, while the zhifu and role-info requests use callback
        // classes built around the same listener.
        RequestHelper.request(SUFFIX_ZHIFU, param, ZhifuRequestCallback(listener))
    }

    override fun roleInfoRequest(uri: String, listener: RequestListener) {
        // Takes a full uri instead of a suffix constant and sends a null parameter map.
        RequestHelper.request(uri, null, RoleInfoRequestCallback(listener))
    }
}
