/*
 * Registers RnFacebookPackage with React Native under the module name "facebook", with no bundle
 * name, and passes activity results on to Facebook helpers. onActivityResult runs the superclass
 * handling first. It then hands the same request code, result code and intent to FBHelper and then
 * FaceBookUtil, but only while BaseSdkTools reports the RN SDK as running.
 */
package com.dratetor.react.component

import android.content.Intent

import com.jalvivel.foundation.tools.BaseSdkTools
import com.obbedex.fb.FBHelper
import com.dratetor.react.module.RnFacebookPackage
import com.dratetor.react.util.FaceBookUtil
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.protocol.function.react.ReactBundleProtocol

class RnFacebookComponent : ExtendServiceComponent(), ReactBundleProtocol {

    override fun getReactPackage(): Any {
        return RnFacebookPackage()
    }

    override fun moduleName(): String = "facebook"

    override fun bundleName(): String? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Debugger.info("BaseSdkTools isRNSdkRunning() = ${BaseSdkTools.getInstance().isRNSdkRunning}", "RnFacebookComponent")
        // When this is false, neither Facebook helper sees the result.
        if (BaseSdkTools.getInstance().isRNSdkRunning) {
            // FB 相关事件监听
            FBHelper.getDefaultInstance().onActivityResult(requestCode, resultCode, data)
            FaceBookUtil.instance.onActivityResult(requestCode, resultCode, data)
        }
    }
}
