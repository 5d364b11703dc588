/*
 * Bridges permission prompts, the app-settings page, an in-app web view, emulator detection and
 * screenshot saving from the React Native and game sides to Android. Permission requests go
 * through one shared EasyPermission instance. Its callbacks turn each outcome into a numeric code
 * emitted as a React Native event. onRequestPermissionsResult forwards system results back into
 * that instance, so a request must be started before its result arrives. Browser closing, emulator
 * checks and screenshot results go to the game through the proxy tool as success or fail events.
 */
package com.dratetor.react.component

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.facebook.react.ReactInstanceManager
import com.jalvivel.foundation.tools.BaseSdkTools
import com.jalvivel.foundation.utils.CheckSimulator
import com.obbedex.common.webview.FTWebviewCallback
import com.obbedex.common.webview.FTWebviewHelper
import com.dratetor.reactnative.RnHelper
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.helper.ComponentHelper
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.protocol.function.react.ReactHelperProtocol
import com.dratetor.router.utils.Params
import com.dratetor.sdkpermission.EasyPermission
import com.dratetor.sdkpermission.PermissionResultCallBack
import sdk.proxy.protocol.GameProxyToolProtocol

class GeneralComponent : ExtendServiceComponent(), ReactBundleProtocol {

    override fun bundleName() = null

    override fun moduleName() = "GeneralComponent"

    companion object {
        // 申请权限 回调 事件名
        const val REQUEST_CODE = 77
        /**
         * The single React Native event name for every permission outcome; listeners tell outcomes
         * apart by the code sent with it.
         */
        private const val PERMISSION_EVENT = "sdk_permission_event"

        private const val SCREEN_CAPTURE_EVENT = "doScreenCapture"
    }

    /**
     * Holds only the latest request's EasyPermission; requestPermission and doScreenCapture each
     * replace it, so a pending result is handled by whichever callback was set last.
     */
    private var easyPermission: EasyPermission? = null
    /**
     * Set after opening the settings page and cleared by the next onResume, so each visit emits
     * code 3 only once.
     */
    private var isGoAppDetail = false

    /**
     * 申请权限
     * 回调事件码: 0 成功, 1 失败, 2 失败需说明, 3 从应用详情页返回
     */
    fun requestPermission(permissions: Array<String>) {
        // With no current activity nothing is requested and no event is emitted.
        activity?.run {
            easyPermission = EasyPermission.with(this, object : PermissionResultCallBack {
                override fun onBasicPermissionSuccess() = emitEvent(0)

                override fun onBasicPermissionFailed() = emitEvent(1)

                override fun onBasicPermissionFailedNeedRational() = emitEvent(2)
            })

            easyPermission?.requestPermissions(this, permissions, REQUEST_CODE)
        }
    }


    /**
     * 权限申请回调
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Results are skipped only when the RN SDK is running and the code differs from
        // REQUEST_CODE; when it is not running, every request code reaches handleResult.
        if (BaseSdkTools.getInstance().isRNSdkRunning() && requestCode != REQUEST_CODE) {
            return
        }

        // Passes the grant results to the stored EasyPermission, which calls the callback set by
        // the last request; if no request was ever started, nothing happens.
        activity?.run { easyPermission?.handleResult(this, requestCode, permissions, grantResults) }
    }

    /**
     * 跳转到应用详情页
     */
    fun goAppDetailPage() {
        // The pooled context must be an Activity; otherwise the cast throws ClassCastException
        // before any page opens.
        val activity = ProxyPool.instance.context as Activity
        val intent = Intent()

        // A package: URI naming this app makes the settings intent open this app's own details
        // page.
        intent.data = Uri.fromParts("package", activity.getPackageName(), null)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS

        activity.startActivity(intent)
        isGoAppDetail = true
    }

    override fun onResume() {
        if (isGoAppDetail) {
            isGoAppDetail = false
            // Code 3 only means the user came back from settings, not that any permission was
            // granted.
            emitEvent(3)
        }
    }

    /**
     * 调用事件
     */
    private fun emitEvent(code: Int) {
        // If no ReactHelperProtocol component is found, the event is dropped; the manager is cast
        // to ReactInstanceManager, which throws if it is another type.
        ComponentHelper.getComponent<ReactHelperProtocol?>()?.run {
            RnHelper.emitEvent(reactInstanceManager as ReactInstanceManager, PERMISSION_EVENT, code)
        }
    }

    fun openBrowser(params: Params) {
        activity?.run {
            // Back-key handling is enabled only when this value is exactly "1"; "" or "0" both
            // give false.
            val canBackKey = params.getString("canBackKey")
            FTWebviewHelper.openWebview(
                this,
                params.getString("openUrl"),
                params.getString("orientation").toInt(),
                params.getString("themeColor"),
                if (canBackKey.isNotEmpty()){ canBackKey.equals("1") }else{ false},
                object : FTWebviewCallback {
                    // On back press the game is told twice: a success event to Unity and an
                    // event_sdk_close_browser proxy call with an empty payload.
                    override fun onBackPressed() {
                        gameProxyTool()?.run {
                            callUnity(createEventWithSuccess("doCloseBrowser", "doCloseBrowser").toString())
                            onProxyToGame("event_sdk_close_browser", "")
                        }
                    }
                }
            )
        }
    }

    fun doSimulator() {
        val simulator = CheckSimulator.isSimulator(context)
        gameProxyTool()?.run {
            // An emulator is reported as success and a real device as fail, both under the
            // doSimulator event name.
            if (simulator) {
                callUnity(createEventWithSuccess("doSimulator", "").toString())
            } else {
                callUnity(createEventWithFail("doSimulator", "").toString())
            }
        }
    }

    //截屏并且保存到文件
    fun doScreenCapture(params: Params) {
        activity?.run {
            easyPermission = EasyPermission.with(this, object : PermissionResultCallBack {
                override fun onBasicPermissionSuccess() {
                    try {
                        // The url parameter is a local file path; the app title becomes the DCIM
                        // subfolder and, on Android Q and later, the display-name prefix.
                        GeneralHelper.moveFileToDCIM(context, params.getString("url"), projectInfo().appTitle, object : GeneralHelper.MoveFileListener {
                            override fun success() {
                                notifyScreenCaptureResultToGame(true)
                            }

                            override fun error() {
                                notifyScreenCaptureResultToGame(false)
                            }
                        })
                    } catch (e: Exception) {
                        e.printStackTrace()
                        notifyScreenCaptureResultToGame(false)
                    }
                }

                override fun onBasicPermissionFailed() = notifyScreenCaptureResultToGame(false)

                override fun onBasicPermissionFailedNeedRational() = notifyScreenCaptureResultToGame(false)
            })

            easyPermission?.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }

    /**
     * Does nothing without a proxy tool; otherwise sends a success or fail event to Unity, then
     * calls onProxyToEngine with the event name, a Boolean parameter type and the result.
     */
    fun notifyScreenCaptureResultToGame(result: Boolean) {
        gameProxyTool()?.run {
            if (result) {
                callUnity(createEventWithSuccess(SCREEN_CAPTURE_EVENT, "").toString())
            } else {
                callUnity(createEventWithFail(SCREEN_CAPTURE_EVENT, "").toString())
            }

            onProxyToEngine("org.zaltador.foundation.BJMFoundationHelpler", SCREEN_CAPTURE_EVENT, arrayOf(Boolean::class), result)
        }
    }

    /**
     * Supplies the native modules React Native registers for this component.
     */
    override fun getReactPackage() = GeneralPackage()
}
