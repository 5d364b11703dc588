/*
 * Exposes a React Native module named BatteryModule whose init call starts the battery listener of
 * a BatteryComponent, if one is held in nativeBatteryComponent.
 */
package com.dratetor.react.component.battery.rn

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dratetor.react.component.battery.kt.BatteryComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.process.inject
import com.dratetor.router.utils.Params

class BatteryModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        private val TAG = BatteryModule::class.java.simpleName
    }

    /**
     * No line in this class assigns it, so it stays null unless it is filled from outside.
     */
    private var nativeBatteryComponent: BatteryComponent? = null

    init {
        // Runs while the module is constructed, before the bridge can call init.
        inject(this)
    }

    override fun getName(): String {
        return "BatteryModule"
    }

    @ReactMethod
    fun init() {
        // The elvis branch runs only when the component is null, because init returns Unit
        // otherwise.
        nativeBatteryComponent?.init(Params())
                ?: Debugger.info("nativeBatteryComponent is null", TAG)
    }

}
