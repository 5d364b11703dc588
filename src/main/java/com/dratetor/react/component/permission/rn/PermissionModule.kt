/*
 * Forwards JavaScript permission requests and the settings-page request to GeneralComponent, which
 * is looked up again on every call. When no GeneralComponent is registered the module only logs,
 * and JavaScript receives no event.
 */
package com.dratetor.react.component.permission.rn

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.dratetor.react.component.GeneralComponent
import com.dratetor.router.helper.ComponentHelper
import com.dratetor.router.internal.Debugger

/**
 * Lets JavaScript ask for runtime permissions and open the app's settings page through
 * GeneralComponent, which answers with the "sdk_permission_event" event.
 */
class PermissionModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        private val TAG = PermissionModule::class.java.simpleName
    }

    /**
     * JavaScript reaches this module under this name.
     */
    override fun getName(): String {
        return "PermissionModule"
    }

    @ReactMethod
    fun requestPermission(permissions: ReadableArray) {
        // Copies the ReadableArray into an Array<String> one index at a time. An empty array
        // becomes an empty request.
        val list = Array(permissions.size()) { permissions.getString(it) }
        // The left side is null when no GeneralComponent is found, and then only the log line
        // runs.
        generalComponent()?.requestPermission(list)
                ?: Debugger.info("generalComponent is null", TAG)
    }

    @ReactMethod
    fun goAppDetailPage() {
        generalComponent()?.goAppDetailPage()
                ?: Debugger.info("generalComponent is null", TAG)
    }

    /**
     * Because the lookup runs on every call, a component registered after this module was created
     * is still found.
     */
    private fun generalComponent() = ComponentHelper.getComponent<GeneralComponent?>()
}
