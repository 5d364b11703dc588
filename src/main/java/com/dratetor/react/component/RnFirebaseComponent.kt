/*
 * Gives the bridge a FirebasePackage under the module name "FirebaseComponent", with no bundle
 * name.
 */
package com.dratetor.react.component

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.protocol.function.react.ReactBundleProtocol

class RnFirebaseComponent : ExtendServiceComponent(), ReactBundleProtocol {
    override fun getReactPackage(): Any {
        return FirebasePackage()
    }

    override fun moduleName(): String = "FirebaseComponent"

    override fun bundleName(): String? = null
}
