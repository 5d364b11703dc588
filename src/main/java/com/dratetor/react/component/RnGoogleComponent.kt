package com.dratetor.react.component

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.protocol.function.react.ReactBundleProtocol

/**
 * Registers GoogleCallPackage under the module name "GoogleComponent", with no bundle name.
 */
class RnGoogleComponent : ExtendServiceComponent(), ReactBundleProtocol {
    override fun getReactPackage(): Any {
        return GoogleCallPackage()
    }

    override fun moduleName(): String = "GoogleComponent"

    override fun bundleName(): String? = null
}
