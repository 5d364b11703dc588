/*
 * Supplies React Native with the SDK initialisation module for each React application context it
 * is asked about.
 */
package com.dratetor.react.component

import com.dratetor.react.component.init.RnSdkInitModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers RnSdkInitModule with React Native. It adds no view managers.
 */
class RnSdkInitPackage : ReactPackage {

    /**
     * Each call builds a new module instance on the given context.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(RnSdkInitModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
