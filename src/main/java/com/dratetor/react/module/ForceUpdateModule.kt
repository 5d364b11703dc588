/*
 * Exposes update, error-reporting, plugin-lookup and proxy-uuid storage helpers to React Native
 * JavaScript. inject(this) runs in init, and appTool and spTool are then only read through safe
 * calls: if they stay null, the constants fall back to empty strings and setUuid does nothing. A
 * successful update emits "dratetorYcForceUpdate" back to JavaScript.
 */
package com.dratetor.react.module

import android.content.DialogInterface

import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dratetor.react.utils.startUpdate
import com.dratetor.reactnative.RnHelper
import com.dratetor.router.helper.ComponentHelper
import com.dratetor.router.listener.CheckUpdateListener
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.react.ReactHelperProtocol

import sdk.proxy.protocol.AppToolProtocol
import sdk.proxy.protocol.SPToolProtocol

class ForceUpdateModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        private const val UPDATE_TIPS_KEY = "update_tips"
    }

    private val HWY_CHANNELS = listOf("ftty", "hwy_androidc", "hwy_android", "hwy")

    private var appTool: AppToolProtocol? = null
    private var spTool: SPToolProtocol? = null

    init {
        inject(this)
    }

    /**
     * The uuid is read under the same key that setUuid writes. A null tool yields an empty string
     * rather than a missing entry.
     */
    override fun getConstants(): Map<String, Any> {
        val constants: MutableMap<String, Any> = HashMap()
        constants["uuid"] = spTool?.getString("yc_proxy_uuid") ?: ""
        constants["gameVersionCode"] = appTool?.appVersionCode ?: ""
        return constants
    }

    /**
     * The promise resolves with "retry" only when the dialog's button is pressed.
     */
    @ReactMethod
    fun showRetryDialog(promise: Promise) {
        // Qualified so the call reaches the helper, not this module's method
        com.dratetor.react.utils.showRetryDialog(currentActivity, DialogInterface.OnClickListener { _, _ ->
            promise.resolve("retry")
        })
    }

    @ReactMethod
    fun startUpdate(isForce: String, downloadUrl: String, fileMd5: String, messageInfo: String) {
        // With no current activity, nothing starts and the listener never fires. The helper takes
        // messageInfo before fileMd5, unlike this method's parameter order.
        currentActivity?.let { startUpdate(it, isForce, downloadUrl, messageInfo, fileMd5, object : CheckUpdateListener {
            override fun onSuccess() {
                updateSuccess()
            }

            override fun onFail() {
            }
        }) }
    }

    private fun updateSuccess() {
        // If either lookup or cast fails, the method returns quietly and no event is sent.
        val protocol = ComponentPool.instance.getComponent(
            ReactHelperProtocol::class.java.canonicalName ?: "") as? ReactHelperProtocol ?: return
        val manager = protocol.reactInstanceManager as? ReactInstanceManager ?: return
        RnHelper.emitEvent(manager, "dratetorYcForceUpdate", "")
    }

    @ReactMethod
    fun collectError(url: String, code: String, error: String) {
        // Qualified so the call reaches the helper instead of recursing
        com.dratetor.react.utils.collectError(url, code, error)
    }

    /**
     * Runs synchronously on the JavaScript call, so the Boolean is returned directly instead of
     * through a promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun isHasPlugin(title: String): Boolean {
        return ComponentHelper.getComponentByTitle(title) != null
    }

    @ReactMethod
    fun setUuid(uuid: String) {
        // React Native reads getConstants when it sets up the module, so the constant may not show
        // this new uuid.
        spTool?.setString("yc_proxy_uuid", uuid)
    }

    /**
     * JavaScript finds this module under this name.
     */
    override fun getName(): String {
        return "ForceUpdateModule"
    }
}
