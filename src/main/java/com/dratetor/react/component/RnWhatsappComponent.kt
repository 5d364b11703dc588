/*
 * Registers a React component that supplies WhatsappPackage under the module name
 * "WhatsappComponent" and declares no bundle name.
 */
package com.dratetor.react.component

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.protocol.function.react.ReactBundleProtocol

/**
 * whatsapp 服务
 */
class RnWhatsappComponent : ExtendServiceComponent(), ReactBundleProtocol {
    override fun getReactPackage(): Any = WhatsappPackage()

    override fun bundleName(): String? = null

    override fun moduleName(): String = "WhatsappComponent"
}
