/*
 * Bridges Firebase Analytics and an event collector to React Native JavaScript. getConstants
 * exports the static field values of FirebaseAnalytics.Event and Param under Event_ and Param_
 * prefixes, so scripts can use the same event and parameter keys. Two methods log Firebase events
 * from a Bundle they build. collectUpdate fills a CollectInfo marked FireBase and passes it to
 * CollectionHelper.
 */
package com.dratetor.react.component

import android.os.Bundle
import android.text.TextUtils
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.google.firebase.analytics.FirebaseAnalytics
import com.dratetor.reactnative.ReactMapUtils
import com.dratetor.router.helper.CollectionHelper
import com.dratetor.router.model.CollectInfo

class FirebaseModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "FirebaseModule"
    }

    override fun getConstants(): Map<String, Any> {
        val constants: MutableMap<String, Any> = LinkedHashMap()

        val event = "Event_"
        val events = FirebaseAnalytics.Event::class.java.fields
        for (item in events) {
            // get(null) reads a static field, so a field named X becomes key Event_X holding that
            // field's value.
            constants[event + item.name] = item.get(null)
        }

        val param = "Param_"
        val params = FirebaseAnalytics.Param::class.java.fields
        for (item in params) {
            constants[param + item.name] = item.get(null)
        }
        return constants
    }


    @ReactMethod
    fun sendFirebaseEvent(event: String, params: String) {
        val bundle = Bundle()
        // An empty params string logs the event with an empty Bundle; otherwise the whole string
        // is sent as the single METHOD parameter.
        if (!TextUtils.isEmpty(params)) {
            bundle.putString(FirebaseAnalytics.Param.METHOD, params)
        }
        FirebaseAnalytics.getInstance(reactApplicationContext).logEvent(event, bundle)
    }

    @ReactMethod
    fun collectUpdate(eb: String, jsonMap: ReadableMap?){
        val info = CollectInfo()
        info.eb = eb
        // ep, eone and au are looked up in the map by key, while eb comes from the first argument
        // and em is fixed.
        info.ep = ReactMapUtils.getMapStringValue(jsonMap, "ep")
        info.em = "FireBase"
        info.eone = ReactMapUtils.getMapStringValue(jsonMap, "eone")
        info.au = ReactMapUtils.getMapStringValue(jsonMap, "au")
        CollectionHelper.collectEvent(info)
    }

    /**
     * @param type 事件类型
     * @param customParams 单个参数{"key" : "keyValue"}
     * 或多个参数{"key1" : "keyValue1", "key2" : "keyValue2"}
     */
    @ReactMethod
    fun sendFirebaseEventForCustomParams(type: String, customParams: ReadableMap) {
        val bundle = Bundle()
        val iterator = customParams.keySetIterator()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            // Numbers are always stored as doubles, so 3 arrives as 3.0; null, map and array
            // values are skipped and never reach the Bundle.
            when (customParams.getType(key)) {
                ReadableType.Boolean -> bundle.putBoolean(key, customParams.getBoolean(key))
                ReadableType.Number -> bundle.putDouble(key, customParams.getDouble(key))
                ReadableType.String -> bundle.putString(key, customParams.getString(key))
                else -> {}
            }
        }
        FirebaseAnalytics.getInstance(reactApplicationContext).logEvent(type, bundle)
    }
}
