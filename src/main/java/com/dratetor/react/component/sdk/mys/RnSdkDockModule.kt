/*
 * Exposes an SDK's floating dock to React Native JavaScript as fire-and-forget calls. Each method
 * blocks the calling thread while it runs on the main thread and swallows any exception by
 * printing its stack trace. createDock binds the SDK to the activity held by ProxyPool and builds
 * the dock, while the other methods act on the SDK's dock manager directly.
 */
package com.dratetor.react.component.sdk.mys

import android.app.Activity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.obbedex.ft_sdk_tw.app.BJMGFSdk
import com.dratetor.router.pool.ProxyPool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

@ReactModule(name = "RnSdkDockModule")
class RnSdkDockModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "RnSdkDockModule"
    }

    @ReactMethod
    fun createDock(isCurrUserStatusOnLine: Boolean) {
        // Dock calls must run on the main thread, so this blocks the bridge thread until the dock
        // work there has finished; on the main thread itself (exitApp from a dialog) it runs at once.
        runBlocking(Dispatchers.Main.immediate) {
            try {
                // A non-Activity or null context throws here, and the catch below prints it, so no
                // dock is created.
                val activity = ProxyPool.instance.context as Activity
                // The SDK's activity is set first, then the dock is built on that same activity.
                BJMGFSdk.getDefault().activity = activity
                val dock = BJMGFSdk.getDefault().dockManager
                dock.createDock(activity, activity)
                // Online users get an open dock, others a created but closed one.
                if (isCurrUserStatusOnLine) {
                    dock.openDock()
                } else {
                    dock.closeDock()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @ReactMethod
    fun openDock() {
        runBlocking(Dispatchers.Main.immediate) {
            try {
                // Errors are printed, not sent back to JavaScript, so a failed call looks like
                // success to the caller.
                BJMGFSdk.getDefault().dockManager.openDock()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @ReactMethod
    fun closeDock() {
        runBlocking(Dispatchers.Main.immediate) {
            try {
                BJMGFSdk.getDefault().dockManager.closeDock()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @ReactMethod
    fun removeDock() {
        runBlocking(Dispatchers.Main.immediate) {
            try {
                // This follows the same pattern of running on the main thread and printing any
                // error.
                BJMGFSdk.getDefault().dockManager.removeDock()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @ReactMethod
    fun resetBindEmail() {
        runBlocking(Dispatchers.Main.immediate) {
            try {
                BJMGFSdk.getDefault().dockManager.resetBindEmail()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
