/*
 * Bridges Facebook login, binding, friend lists, game-request invites and account queries to the
 * React Native layer. Each method either registers a login callback on the shared LoginManager or
 * hands a callback to FBHelper, and every outcome becomes a RnHelper.generateJson payload, a
 * status key plus a value, emitted under a fixed event name through the ReactInstanceManager held
 * by the ReactHelperProtocol component. The three init methods each replace callbackManager, so
 * the one called last decides which event name LoginManager results are sent under. Results from
 * loginWithFaceBook arrive only after the host activity forwards its results to onActivityResult.
 */
package com.dratetor.react.util

import android.app.Activity
import android.content.Intent

import bjm.fastjson.JSONArray
import bjm.fastjson.JSONObject

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.react.ReactInstanceManager
import com.facebook.share.widget.GameRequestDialog
import com.obbedex.fb.FBHelper
import com.obbedex.fb.callback.FBRequestFriendListCallback
import com.obbedex.fb.callback.FBRequestLoginCallback
import com.obbedex.fb.model.entity.FBFriendInfo
import com.obbedex.ft_logger.LogProxy
import com.dratetor.reactnative.RnHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.react.ReactHelperProtocol

class FaceBookUtil {

    companion object {
        /**
         * Kotlin's lazy uses synchronized initialization by default, so every caller shares one
         * FaceBookUtil and therefore one callbackManager.
         */
        val instance by lazy {
            FaceBookUtil()
        }
    }

    /**
     * Replaced by each init method and null until one has run; onActivityResult only feeds the
     * manager stored here.
     */
    private var callbackManager: CallbackManager? = null
    private var reactHelperProtocol: ReactHelperProtocol? = null


    /**
     * The protocol is looked up once, at construction; if the component is absent or is not a
     * ReactHelperProtocol, the field stays null and every emit below is skipped without an error.
     */
    init {
        // A null canonical name falls back to an empty lookup key.
        reactHelperProtocol =
            (ComponentPool.instance
                .getComponent(ReactHelperProtocol::class.java.canonicalName ?: "")) as? ReactHelperProtocol
    }

    /**
     * 初始化facebook登录
     */
    fun initFaceBookLogin() {
        // A new manager is created on every call, so after a later init or bind call the earlier
        // manager no longer receives activity results.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance()
            .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    LogProxy.i("FaceBookUtil", "fbLoginSuccess")
                    // This variant declares loginResult non-null, while the bind variants below
                    // accept null and emit a null token.
                    val accessToken = loginResult.accessToken
                    (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.also {
                        // The token string is paired with the status key "fbLoginSuccess", for
                        // example generateJson("fbLoginSuccess", token).
                        RnHelper.emitEvent(it, "faceBookInnerLogin", RnHelper.generateJson("fbLoginSuccess", accessToken.token))
                    }
                }

                override fun onCancel() {
                    LogProxy.i("FaceBookUtil", "onCancel")
                    (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.also {
                        RnHelper.emitEvent(it, "faceBookInnerLogin", RnHelper.generateJson("fbLoginCancel", ""))
                    }
                }

                // The exception may be null; its message then reaches the JS side as null under
                // "fbLoginError".
                override fun onError(e: FacebookException?) {
                    LogProxy.i("FaceBookUtil", "onError")
                    e?.printStackTrace()
                    (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.also {
                        RnHelper.emitEvent(it, "faceBookInnerLogin", RnHelper.generateJson("fbLoginError", e?.message))
                    }
                }
            })
    }

    /**
     * Same flow as initFaceBookLogin, but outcomes are emitted as "faceBookInnerLoginWithBind" and
     * a null LoginResult is tolerated.
     */
    fun initFaceBookLoginWithBind() {
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance()
            .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult?) {
                    LogProxy.i("FaceBookUtil", "fbLoginSuccess")
                    val accessToken = loginResult?.accessToken
                    (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.also {
                        RnHelper.emitEvent(it, "faceBookInnerLoginWithBind", RnHelper.generateJson("fbLoginSuccess", accessToken?.token))
                    }
                }

                override fun onCancel() {
                    LogProxy.i("FaceBookUtil", "onCancel")
                    (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.also {
                        RnHelper.emitEvent(it, "faceBookInnerLoginWithBind", RnHelper.generateJson("fbLoginCancel", ""))
                    }
                }

                override fun onError(e: FacebookException?) {
                    LogProxy.i("FaceBookUtil", "onError")
                    e?.printStackTrace()
                    (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.also {
                        RnHelper.emitEvent(it, "faceBookInnerLoginWithBind", RnHelper.generateJson("fbLoginError", e?.message))
                    }
                }
            })
    }

    /**
     * 初始化facebook绑定
     */
    fun doBindFbInit() {
        // Binding variant: it logs nothing and emits under "doBindFaceBook", with the same status
        // keys as the login variants.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance()
            .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult?) {
                    val accessToken = loginResult?.accessToken
                    (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.also {
                        RnHelper.emitEvent(it, "doBindFaceBook", RnHelper.generateJson("fbLoginSuccess", accessToken?.token))
                    }
                }

                override fun onCancel() {
                    (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.also {
                        RnHelper.emitEvent(it, "doBindFaceBook", RnHelper.generateJson("fbLoginCancel", ""))
                    }
                }

                override fun onError(error: FacebookException?) {
                    (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.also {
                        RnHelper.emitEvent(it, "doBindFaceBook", RnHelper.generateJson("fbLoginError", error?.message))
                    }
                }
            })
    }


    /**
     * 登录FaceBook
     * @param activity
     * @param permission
     */
    fun loginWithFaceBook(activity: Activity?, permission: String?) {
        //调用login
        LoginManager.getInstance().logInWithReadPermissions(activity, permission?.split(",") ?: listOf())
    }

    /**
     * 立即请求fb登陆
     * @param activity
     * @param permission
     */
    fun requestFbLoginImmediately(activity: Activity?, permission: String?) {
        // This path goes through FBHelper with its own callback instead of callbackManager. It
        // emits under "faceBookInnerLoginWithBind", so JS receives it on the same event as
        // initFaceBookLoginWithBind, but there is no cancel status here.
        FBHelper.getDefaultInstance().requestFbLoginImmediately(activity, permission, object : FBRequestLoginCallback() {
            // Left empty, so nothing is emitted before the request starts.
            override fun beforeRequest() {

            }

            override fun onSuccess(token: String?) {
                (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.also {
                    RnHelper.emitEvent(it, "faceBookInnerLoginWithBind", RnHelper.generateJson("fbLoginSuccess", token))
                }
            }

            override fun onFail(msg: String?) {
                (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.also {
                    RnHelper.emitEvent(it, "faceBookInnerLoginWithBind", RnHelper.generateJson("fbLoginError", msg))
                }
            }

        })

    }

    /**
     * 请求FaceBook好友列表
     */
    fun requestFriendList(activity: Activity?) {
        FBHelper.getDefaultInstance().requestFriendList(activity, object : FBRequestFriendListCallback() {
            override fun beforeRequest() {
            }

            override fun onSuccess(fbFriendList: List<FBFriendInfo>) {
                // Friends are converted with getJson in list order; an empty list still emits
                // "requestSuccess" with an empty array.
                val array = JSONArray()
                fbFriendList.forEach {
                    array.add(it.getJson())
                }
                (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.also {
                    RnHelper.emitEvent(it, "requestFbFriendList", RnHelper.generateJson("requestSuccess", array))
                }
            }

            override fun onFail(msg: String?) {
                (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.also {
                    RnHelper.emitEvent(it, "requestFbFriendList", RnHelper.generateJson("requestFailure", msg))
                }
            }

        })
    }

    /**
     * 调用facebook分享邀请好友
     * @param activity
     * @param title
     * @param msg
     */
    fun inviteFriend(activity: Activity?, title: String, msg: String) {
        FBHelper.getDefaultInstance().inviteFriend(activity, title, msg, object : FacebookCallback<GameRequestDialog.Result> {

            override fun onSuccess(result: GameRequestDialog.Result) {
                // The payload pairs the request id with its recipients, for example {"request":
                // id, "list": [recipient ids]}, sent under "inviteSuccess".
                val obj = JSONObject().apply {
                    this["request"] = result.requestId
                    this["list"] = result.requestRecipients
                }
                (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.also {
                    RnHelper.emitEvent(it, "inviteFriendListener", RnHelper.generateJson("inviteSuccess", obj))
                }
            }

            // A user cancel is reported as "inviteFailure" with the fixed text "user cancel", so
            // JS sees one failure status for both cancel and error.
            override fun onCancel() {
                (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.also {
                    RnHelper.emitEvent(it, "inviteFriendListener", RnHelper.generateJson("inviteFailure", "user cancel"))
                }
            }

            override fun onError(error: FacebookException) {
                (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.also {
                    RnHelper.emitEvent(it, "inviteFriendListener", RnHelper.generateJson("inviteFailure", error.message))
                }
            }

        })
    }

    fun getFacebookAccountInfo(activity: Activity?) {
        FBHelper.getDefaultInstance().getFacebookAccountInfo(activity, object : GraphRequest.GraphJSONObjectCallback {
            override fun onCompleted(`object`: org.json.JSONObject?, response: GraphResponse) {
                // The raw Graph response is logged before the outcome is decided.
                Debugger.info("doQueryFBUserInfo ,info:" + response.rawResponse)
                // Success is judged only by a non-null parsed object, yet the payload carries the
                // raw response text, not the parsed object.
                val json = if (`object` != null) {
                    RnHelper.generateJson("querySuccess", response.rawResponse)
                } else {
                    RnHelper.generateJson("queryFailure", response.error.errorMessage)
                }

                (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.also {
                    // Both branches emit on "queryFBAccountInfoListener", distinguished only by
                    // the status key.
                    RnHelper.emitEvent(it, "queryFBAccountInfoListener", json)
                }
            }

        })
    }


    /**
     * 回调facebook事件
     * @param requestCode
     * @param resultCode
     * @param data
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Without an init call the result is dropped and only logged, so a login started before
        // initialization never reports back to JS.
        if (callbackManager != null) {
            callbackManager?.onActivityResult(requestCode, resultCode, data)
        } else {
            LogProxy.i("FaceBookUtil", "callback is null")
        }
    }

}
