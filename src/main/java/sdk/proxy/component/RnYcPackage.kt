/*
 * Each call to createNativeModules builds a fresh RnYcModule bound to the ReactApplicationContext
 * passed in, so no module instance is shared between React contexts.
 */
package sdk.proxy.component

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers RnYcModule ("YcModule") with React Native. It adds no view managers.
 */
class RnYcPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(RnYcModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
