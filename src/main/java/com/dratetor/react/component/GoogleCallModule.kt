/*
 * Exposes Google sign-in to JavaScript as the native module GoogleCall. JavaScript first calls
 * initLoginJava with the server client id, then googleLoginJava. Its result comes back
 * asynchronously as a googleLogin event whose JSON carries a success or fail type with the token
 * or message. googleLogoutJava signs out. Calls that need an Activity do nothing when none is
 * current.
 */
package com.dratetor.react.component

import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.jalvivel.foundation.bean.AppInfoData
import com.obbedex.component.googlelogin.app.GoogleHelpSDK
import com.obbedex.component.googlelogin.utils.google.GoogleLoginCallBack
import com.dratetor.reactnative.RnHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.react.ReactHelperProtocol

class GoogleCallModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        private const val TAG = "GoogleCallModule"
    }

    override fun getName() = "GoogleCall"

    /**
     * Read in googleLoginJava; if it is still unassigned then, access throws
     * UninitializedPropertyAccessException. The init block runs inject(this) when the module is
     * built.
     */
    lateinit var reactHelperProtocol: ReactHelperProtocol

    init {
        inject(this)
    }

    @ReactMethod
    fun initLoginJava(serverClientId: String) {
        Debugger.info("initLogin: $serverClientId", TAG)

        // The client id is stored before the Activity check, so it is kept even when no Activity
        // is current and initialization is skipped.
        AppInfoData.setGoogleServerClientId(serverClientId)

        currentActivity?.run {
            GoogleHelpSDK.getInstance().initGoogleLogin(this)
        }
    }

    @ReactMethod
    fun googleLoginJava() {
        Debugger.info("googleLogin: ", TAG)
        currentActivity?.run {
            // Resolved before the login starts, so the callbacks emit into the manager current at
            // request time; the cast throws if the protocol returns another type.
            val reactInstanceManager = reactHelperProtocol.reactInstanceManager as ReactInstanceManager
            GoogleHelpSDK.getInstance().googleLogin(this, object : GoogleLoginCallBack {
                override fun onGoogleLoginSuccess(accessToken: String) {
                    Debugger.info("onGoogleLoginSuccess accessToken: $accessToken", TAG)
                    RnHelper.emitEvent(reactInstanceManager, "googleLogin", RnHelper.generateJson("googleLoginSuccess", accessToken))
                }

                override fun onGoogleLoginFail(message: String) {
                    Debugger.info("onGoogleLoginFail: ", TAG)
                    RnHelper.emitEvent(reactInstanceManager, "googleLogin", RnHelper.generateJson("googleLoginFail", message))
                }

                // Game-login outcomes are only logged; only the Google outcomes reach JavaScript.
                override fun onGameLoginSuccess() {
                    Debugger.info("onGameLoginSuccess: ", TAG)
                }

                override fun onGameLoginFail(errorMessage: String) {
                    Debugger.info("onGameLoginFail: ", TAG)
                }
            })

        }

    }

    @ReactMethod
    fun googleLoginInSdkJava(token: String) {
        Debugger.info("googleLoginInSdkJava: ", TAG)
    }

    @ReactMethod
    fun googleLogoutJava() {
        Debugger.info("googleLogoutJava: ", TAG)
        // Unlike the other calls, this one has no Activity check.
        GoogleHelpSDK.getInstance().signOut()
    }
}
