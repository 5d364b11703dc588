package com.dratetor.react.component

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.protocol.function.react.ReactBundleProtocol

/**
 * Exposes SharePackage as module ShareComponent; no bundle name is given.
 */
class RnShareComponent : ExtendServiceComponent(), ReactBundleProtocol {
    override fun getReactPackage(): Any = SharePackage()

    override fun bundleName(): String? = null

    override fun moduleName(): String = "ShareComponent"
}
