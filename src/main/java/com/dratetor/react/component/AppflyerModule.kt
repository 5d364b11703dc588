/*
 * Bridges AppsFlyer to React Native JavaScript. getConstants exports the public static field
 * values of two AppsFlyer classes under prefixed keys. Two synchronous methods return the
 * AppsFlyer ID and an install flag, and logEvent forwards an event with its values. The install
 * flag compares the app's version code with the last one stored in SharedPreferences.
 */
package com.dratetor.react.component

import android.content.Context
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.dratetor.router.helper.ToolHelper

class AppflyerModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        private val TAG = AppflyerModule::class.java.simpleName
        private const val SP_FILE = "af_sdk_install_sp"
        private const val SP_KEY = "af_install"
        /**
         * Returns true on first run and on the first check after the version code changes, storing
         * the new code so later calls return false. Example: stored "12", current "13" gives true
         * and stores "13"; the next call gives false.
         */
        fun isSdkInstall(context: Context): Boolean{
            val sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
            // If no version code is available, the empty string is stored, so every later check
            // sees an empty history and returns true.
            val curVersionCode = ToolHelper.appTool()?.getAppVersionCode() ?: ""
            val history = sp.getString(SP_KEY, "")
            if (history.isNullOrEmpty() || curVersionCode != history) {
                sp.edit().apply {
                    putString(SP_KEY, curVersionCode)
                    apply()
                }
                return true
            }
            return false
        }
    }


    override fun getName(): String {
        return "AppflyerModule"
    }

    override fun getConstants(): Map<String, Any> {
        val constants: MutableMap<String, Any> = LinkedHashMap()
        val name = "AFInAppEventParameterName_"
        val parameters = AFInAppEventParameterName::class.java.fields
        for (item in parameters) {
            // get(null) reads a static field, so a field named X becomes key
            // AFInAppEventParameterName_X with its value.
            constants[name + item.name] = item.get(null)
        }
        val event = "AFInAppEventType_"
        val events = AFInAppEventType::class.java.fields
        for (item in events) {
            constants[event + item.name] = item.get(null)
        }
        return constants
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getUnigueId(): String {
        return try {
            // Any exception, and a null ID, both yield an empty string to JavaScript.
            AppsFlyerLib.getInstance().getAppsFlyerUID(reactApplicationContext) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun isSdkInstall() : Boolean{
        return isSdkInstall(reactApplicationContext)
    }

    @ReactMethod
    fun logEvent(eventName: String, eventValues: ReadableMap){
        AppsFlyerLib.getInstance().logEvent(reactApplicationContext, eventName, eventValues.toHashMap())
    }
}
