package com.dratetor.react.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dratetor.react.util.FaceBookUtil
import com.dratetor.reactnative.RnHelper
import com.obbedex.ft_sdk_tw.event.BaseResultCallbackListener
import com.obbedex.ft_sdk_tw.model.impl.FacebookFriendModelImpl
import okhttp3.Call

/**
 * Exposed to JavaScript as "FacebookModule". Each method hands on to FaceBookUtil, whose results come back
 * as events (faceBookInnerLogin, faceBookInnerLoginWithBind, doBindFaceBook, requestFbFriendList,
 * inviteFriendListener, queryFBAccountInfoListener); fbIdToUid asks the account server and resolves its answer.
 */
class FacebookModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "FacebookModule"

    @ReactMethod
    fun initFaceBookLogin() {
        FaceBookUtil.instance.initFaceBookLogin()
    }

    @ReactMethod
    fun initFaceBookLoginWithBind() {
        FaceBookUtil.instance.initFaceBookLoginWithBind()
    }

    @ReactMethod
    fun doBindFbInit() {
        FaceBookUtil.instance.doBindFbInit()
    }

    @ReactMethod
    fun loginWithFaceBook(permission: String?) {
        FaceBookUtil.instance.loginWithFaceBook(currentActivity, permission)
    }

    @ReactMethod
    fun requestFbLoginImmediately(permission: String?) {
        FaceBookUtil.instance.requestFbLoginImmediately(currentActivity, permission)
    }

    @ReactMethod
    fun requestFriendList() {
        FaceBookUtil.instance.requestFriendList(currentActivity)
    }

    @ReactMethod
    fun inviteFriend(title: String, msg: String) {
        FaceBookUtil.instance.inviteFriend(currentActivity, title, msg)
    }

    @ReactMethod
    fun getFacebookAccountInfo() {
        FaceBookUtil.instance.getFacebookAccountInfo(currentActivity)
    }

    /** Maps Facebook ids (comma-separated, e.g. the friend list's) to the game's uids: requestSuccess with the answer. */
    @ReactMethod
    fun fbIdToUid(ids: String, promise: Promise) {
        FacebookFriendModelImpl(reactApplicationContext).fbIdToUid(ids, object : BaseResultCallbackListener<String> {
            override fun onSuccess(response: String?, code: Int, url: String?) =
                promise.resolve(RnHelper.generateJson("requestSuccess", response))

            override fun onError(call: Call?, errCode: String?, e: Exception?, code: Int, url: String?) =
                promise.resolve(RnHelper.generateJson("requestFailure", errCode))
        })
    }
}
