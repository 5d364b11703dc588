/*
 * Loads a module's own script into the host's current React context, choosing the assets loader or
 * the file loader by the source's prefix.
 */
package com.dratetor.multibundle

import com.dratetor.multibundle.protocol.MultiBundleProtocol
import com.dratetor.router.component.ExtendServiceComponent
import com.facebook.react.ReactNativeHost

/**
 * 多 bundle：把模块自己的脚本（安装包内 assets:// 或代码推送的文件）加载进宿主当前的 React 上下文
 */
class MultiBundleComponent : ExtendServiceComponent(), MultiBundleProtocol {

    override fun loadScript(host: Any, source: String?) {
        if (source.isNullOrEmpty()) {
            return
        }
        // Host must be a ReactNativeHost or the cast throws. If no React context exists yet,
        // nothing is loaded.
        val reactContext = (host as ReactNativeHost).reactInstanceManager.currentReactContext ?: return
        if (source.startsWith("assets://")) {
            reactContext.catalystInstance.loadScriptFromAssets(reactContext.assets, source, false)
        } else {
            // The path serves as both file name and source URL, and the script loads
            // asynchronously.
            reactContext.catalystInstance.loadScriptFromFile(source, source, false)
        }
    }
}
