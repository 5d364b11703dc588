/*
 * Gives the bridge an AdRouterPackage under the module name "AdRouterComponent", with no bundle
 * name.
 */
package com.dratetor.react.component

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.protocol.function.react.ReactBundleProtocol

class RnAdRouterComponent : ExtendServiceComponent(), ReactBundleProtocol {
    override fun getReactPackage(): Any {
        return AdRouterPackage()
    }

    override fun moduleName(): String = "AdRouterComponent"

    override fun bundleName(): String? = null
}
