package sdk.proxy.component

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.protocol.function.react.ReactBundleProtocol

/**
 * Registers RnYcPackage under the module name "YcComponent", with no bundle name.
 */
class RnYcComponent : ExtendServiceComponent(), ReactBundleProtocol {
    override fun getReactPackage(): Any {
        return RnYcPackage()
    }

    override fun moduleName(): String = "YcComponent"

    override fun bundleName(): String? = null
}
