/*
 * Forwards a JSON configuration string from JavaScript to an RnVoiceComponent fetched from
 * ComponentPool at construction; if none was registered, calls are only logged.
 */
package com.dratetor.react.component

import bjm.fastjson.JSON
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.utils.Params

class VoiceModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private var nativeVoiceComponent: RnVoiceComponent? = null
    init {
        (ComponentPool.instance.getComponent(
            RnVoiceComponent::class.java.canonicalName ?: ""
        ) as? RnVoiceComponent)?.let {
            nativeVoiceComponent = it
        }
    }

    override fun getName(): String {
        return "VoiceModule"
    }

    @ReactMethod
    fun init(json: String?) {
        if (nativeVoiceComponent != null) {
            // A null argument is treated as the empty object {}, so the component still receives a
            // Params with an empty map.
            val jsonObject = JSON.parseObject(json ?: "{}")
            val params = Params()
            // The parsed object is cast to a mutable map, so its keys become the Params entries
            // unchanged.
            params.params = jsonObject as MutableMap<String, Any>

            nativeVoiceComponent?.init(params)
        } else {
            Debugger.info("nativeVoiceComponent is null", TAG)
        }

    }

    companion object {
        private const val TAG = "VoiceModule"
    }

}
