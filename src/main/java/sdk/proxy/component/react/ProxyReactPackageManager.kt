package sdk.proxy.component.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import sdk.proxy.component.react.module.DeviceInfoModule
import sdk.proxy.component.react.module.EditTextModule
import sdk.proxy.component.react.module.EventModule
import sdk.proxy.component.react.module.FoundationModule
import sdk.proxy.component.react.module.HwyToolModule
import sdk.proxy.component.react.module.ProjectInfoModule
import sdk.proxy.component.react.module.ReflectModule
import sdk.proxy.component.react.module.RnCompModule
import sdk.proxy.component.react.module.SDCardFileModule
import sdk.proxy.component.react.widget.EditTextManager
import sdk.proxy.component.react.widget.LoadingDrawableViewManager

/**
 * 代理自带的 JS 模块与原生视图
 */
class ProxyReactPackageManager : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(
            EventModule(reactContext),
            RnCompModule(reactContext),
            DeviceInfoModule(reactContext),
            ProjectInfoModule(reactContext),
            HwyToolModule(reactContext),
            ReflectModule(reactContext),
            SDCardFileModule(reactContext),
            EditTextModule(reactContext),
            FoundationModule(reactContext)
        )
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return listOf(EditTextManager(), LoadingDrawableViewManager())
    }
}
