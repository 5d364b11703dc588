/*
 * Lets JavaScript pass a boolean to the pooled RnComponent through setSDKConfig.
 */
package sdk.proxy.component.react.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dratetor.router.pool.ComponentPool

import sdk.proxy.component.RnComponent

class RnCompModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "RnCompModule"
    }

    /**
     * Runs asynchronously and returns nothing. If the pool has no component under RnComponent's
     * canonical name, or holds another type, the as? cast yields null and the call is skipped.
     */
    @ReactMethod
    fun setSDKGetConfig(isSdkConfig: Boolean){
        (ComponentPool.getInstance().getComponent(RnComponent::class.java.canonicalName?: "") as? RnComponent)?.setSDKConfig(isSdkConfig)
    }
}
