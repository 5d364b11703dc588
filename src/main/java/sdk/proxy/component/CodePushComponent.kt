/*
 * Gives the React Native host its bundle path through SettingsManager and registers
 * CodePushPackage. codePushContext is set only in initApplication; getJsBundleFile before that
 * throws UninitializedPropertyAccessException. CodePushModule reads this same context.
 */
package sdk.proxy.component

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.protocol.function.react.ReactCodePushProtocol
import com.dratetor.router.utils.Params

import sdk.proxy.component.manager.SettingsManager

/**
 * 代码推送：RN宿主的Bundle路径（已安装的补丁优先），CodePushModule 供JS下载、安装补丁
 */
class CodePushComponent : ExtendServiceComponent(), ReactCodePushProtocol, ReactBundleProtocol {

    /**
     * 补丁路径在Application的files目录下，每个Application建一次
     */
    lateinit var codePushContext: CodePushContext

    override fun initApplication(params: Params) {
        super.initApplication(params)
        codePushContext = CodePushContext(getApplication())
    }

    override fun getJsBundleFile(name: String): String {
        // A new SettingsManager is built on each call; its state comes from the shared context and
        // files.
        return SettingsManager(codePushContext).getJsBundlePath(name)
    }

    override fun getReactPackage(): Any {
        return CodePushPackage()
    }

    override fun moduleName(): String? {
        return null
    }

    override fun bundleName(): String? {
        return null
    }
}
