/*
 * Supplies React Native with this package's native module for each React application context it is
 * asked about.
 */
package com.dratetor.react.component

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers GoogleCallModule with React Native. It adds no view managers.
 */
class GoogleCallPackage : ReactPackage {

    /**
     * Each call builds a new module instance on the given context.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(GoogleCallModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
