/*
 * Each JS call runs on a new thread and resolves its promise with an integer code. Without an
 * injected CodePushComponent, the calls resolve 407 or 413 at once. downloadPackage stores the
 * parsed info in the shared context before UpdateManager runs.
 */
package sdk.proxy.component

import bjm.fastjson.JSON

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.react.ReactCodePushProtocol

import sdk.proxy.component.manager.UpdateManager
import sdk.proxy.component.model.PackageInfo

/**
 * JS侧的代码推送：下载补丁（0 成功，405 CRC不匹配，407 下载失败）与安装补丁（0 成功，413 失败）
 */
class CodePushModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Filled by inject(this) in init. The cast below treats any other implementation the same as
     * none.
     */
    private var codePushProtocol: ReactCodePushProtocol? = null

    init {
        inject(this)
    }

    override fun getName(): String {
        return "CodePushModule"
    }

    /**
     * [packageInfo] 补丁信息JSON（patchUrl 逗号分隔、crc、patchCode、patchFileFullName、appVersion、updateMode）
     */
    @ReactMethod
    fun downloadPackage(packageInfo: String, isForceUpdate: String, promise: Promise) {
        // promise.resolve returns Unit, so the elvis both resolves 407 and returns early.
        val context = (codePushProtocol as? CodePushComponent)?.codePushContext ?: return promise.resolve(407)
        Thread {
            context.downloadPackageInfo = PackageInfo(JSON.parseObject(packageInfo))
            promise.resolve(UpdateManager(context).downloadPackage(isForceUpdate))
        }.start()
    }

    @ReactMethod
    fun install(isForceUpdate: String, promise: Promise) {
        val context = (codePushProtocol as? CodePushComponent)?.codePushContext ?: return promise.resolve(413)
        Thread {
            promise.resolve(UpdateManager(context).install(isForceUpdate))
        }.start()
    }
}
