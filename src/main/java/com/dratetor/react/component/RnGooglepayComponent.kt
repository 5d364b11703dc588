/*
 * Registers a Google Pay React package that has no JS bundle of its own. At application init it
 * copies the currency code from the "android_googlepay" component's parameters into AppInfoData,
 * and on destroy it releases GooglePaySdk.
 */
package com.dratetor.react.component

import com.jalvivel.foundation.bean.AppInfoData
import com.obbedex.component.billing.sdk.GooglePaySdk
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.helper.ComponentHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.Common
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.utils.Params

class RnGooglepayComponent : ExtendServiceComponent(), ReactBundleProtocol {
    override fun moduleName() = "GooglepayComponent"

    override fun bundleName(): String? = null

    override fun getReactPackage(): Any = GooglepayPackage()

    override fun initApplication(params: Params) {

        // The non-null cast needs the "android_googlepay" component and its parameters to be
        // present. The key is "currency" when useSdkJson is true, and "p1" otherwise.
        val googlepayParams = ComponentHelper.getComponentByTitle("android_googlepay")?.getParam(Common.COMPONENT_PARAMS) as Params
        val currencyCode = googlepayParams.getString(if (appTool()?.useSdkJson() == true) "currency" else "p1")
        Debugger.info("$currencyCode = oneStore Currency")
        AppInfoData.currencyCode = currencyCode

    }

    override fun onDestroy() {
        GooglePaySdk.getInstance().onDestroy()
    }
}
