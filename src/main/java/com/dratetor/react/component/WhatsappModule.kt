/*
 * Bridges three share calls from JavaScript to the shared WhatsappShareHelper, passing along the
 * current activity and the raw ReadableMap.
 */
package com.dratetor.react.component

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class WhatsappModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    @ReactMethod
    fun shareText(map: ReadableMap) {
        // With no current activity nothing runs and no callback event is emitted; otherwise the
        // helper runs on the UI thread, since it starts an activity.
        currentActivity?.let { context ->
            context.runOnUiThread {
                WhatsappShareHelper.instance.shareText(context, map)
            }
        }
    }

    @ReactMethod
    fun shareImage(map: ReadableMap) {
        currentActivity?.let { context ->
            context.runOnUiThread {
                WhatsappShareHelper.instance.shareImage(context, map)
            }

        }
    }

    @ReactMethod
    fun shareHtml(map: ReadableMap) {
        currentActivity?.let { context ->
            context.runOnUiThread {
                WhatsappShareHelper.instance.shareHtml(context, map)
            }
        }
    }

    override fun getName(): String {
        return "WhatsappModule"
    }

}
