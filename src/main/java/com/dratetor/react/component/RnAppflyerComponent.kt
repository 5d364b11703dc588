package com.dratetor.react.component

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.protocol.function.react.ReactBundleProtocol

/**
 * Registers AppflyerPackage under the module name "AppflyerComponent", with no bundle name.
 */
class RnAppflyerComponent : ExtendServiceComponent(), ReactBundleProtocol {
    override fun getReactPackage(): Any {
        return AppflyerPackage()
    }

    override fun moduleName(): String = "AppflyerComponent"

    override fun bundleName(): String? = null
}
