package com.dratetor.react.component

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.jalvivel.foundation.tools.BaseSdkTools

/**
 * Registers RnSdkPackage (RnSdkModule and RnSdkDockModule) under the module name "RnSdkComponent",
 * with no bundle name, and hands permission results to the request RnSdkModule.setPermission made.
 */
class RnSdkComponent : ExtendServiceComponent(), ReactBundleProtocol {
    override fun getReactPackage(): Any {
        return RnSdkPackage()
    }

    override fun moduleName(): String = "RnSdkComponent"

    override fun bundleName(): String? = null

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        BaseSdkTools.getInstance().permission?.handleResult(activity, requestCode, permissions, grantResults)
    }
}
