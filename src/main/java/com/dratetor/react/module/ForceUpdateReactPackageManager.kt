/*
 * Supplies React Native with the force-update module for each React application context it is
 * asked about.
 */
package com.dratetor.react.module

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers ForceUpdateModule with React Native. It adds no view managers.
 */
class ForceUpdateReactPackageManager : ReactPackage {

    /**
     * Each call builds a new ForceUpdateModule on the given context.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(ForceUpdateModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
