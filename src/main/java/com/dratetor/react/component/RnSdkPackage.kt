/*
 * Supplies React Native with the SDK's two native modules, both built on the same application
 * context.
 */
package com.dratetor.react.component

import com.dratetor.react.component.sdk.mys.RnSdkDockModule
import com.dratetor.react.component.sdk.mys.RnSdkModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers RnSdkModule and RnSdkDockModule with React Native. It adds no view managers.
 */
class RnSdkPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // Both modules are created fresh on each call and share the context they are given.
        return listOf(RnSdkModule(reactContext), RnSdkDockModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
