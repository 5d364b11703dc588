package com.dratetor.react.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dratetor.react.util.FaceBookUtil

/**
 * Exposed to JavaScript as "FacebookModule". Each method hands on to FaceBookUtil, whose results come back
 * as events (faceBookInnerLogin, faceBookInnerLoginWithBind, doBindFaceBook, requestFbFriendList,
 * inviteFriendListener, queryFBAccountInfoListener).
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
}
