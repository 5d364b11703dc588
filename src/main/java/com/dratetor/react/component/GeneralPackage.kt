/*
 * Registers the battery and permission native modules with React Native, with no view managers,
 * and is what GeneralComponent returns from getReactPackage.
 */
package com.dratetor.react.component

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.dratetor.react.component.battery.rn.BatteryModule
import com.dratetor.react.component.permission.rn.PermissionModule

class GeneralPackage : ReactPackage {
    /**
     * Builds a new pair of module instances for each React context passed in.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext) = listOf<NativeModule>(BatteryModule(reactContext), PermissionModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext) = emptyList<ViewManager<*, *>>()
}
