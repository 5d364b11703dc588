/*
 * Exposes an ad component to React Native JavaScript as the native module AdRouterModule. The
 * component field is left to inject, called in the constructor; init parses a JSON string into
 * Params and hands it to that component, or only logs when the field is still null.
 */
package com.dratetor.react.component

import bjm.fastjson.JSON
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dratetor.router.internal.Debugger
import com.dratetor.router.process.inject
import com.dratetor.router.utils.Params
import sdk.proxy.component.AdComponent

class AdRouterModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Never assigned in this class, so it stays null unless inject sets it.
     */
    private var adComponent: AdComponent? = null

    init {
        inject(this)
    }

    companion object {
        private val TAG = AdRouterModule::class.java.simpleName
    }

    @ReactMethod
    fun init(data: String) {
        // A null component makes init a logged no-op instead of a failure.
        if (adComponent != null) {
            val parseObject = JSON.parseObject(data)
            val params = Params()
            params.setParams(parseObject)
            adComponent?.init(params)
        } else {
            Debugger.info("nativeAdComponent is null", TAG)
        }
    }

    override fun getName(): String {
        return "AdRouterModule"
    }
}
