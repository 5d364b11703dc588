package com.dratetor.react.component

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.protocol.function.react.ReactBundleProtocol

/**
 * Registers RnSdkInitPackage under the module name "RnSdkInitComponent", with no bundle name.
 */
class RnSdkInitComponent : ExtendServiceComponent(), ReactBundleProtocol {
    override fun getReactPackage(): Any {
        return RnSdkInitPackage()
    }

    override fun moduleName(): String = "RnSdkInitComponent"

    override fun bundleName(): String? = null
}
