/*
 * Receives the four AppsFlyer attribution callbacks and writes each payload or error message to
 * the debug log under the class's simple name. Nothing is stored or forwarded, and a null map or
 * message is logged as the text "null".
 */
package sdk.proxy.component

import com.appsflyer.AppsFlyerConversionListener
import com.dratetor.router.internal.Debugger

/**
 * AppsFlyer 归因回调：只记日志
 */
class CompAppsFlyerConversionListener : AppsFlyerConversionListener {

    companion object {
        private val TAG: String = CompAppsFlyerConversionListener::class.java.simpleName
    }

    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
        Debugger.info("onConversionDataSuccess:$conversionData", TAG)
    }

    override fun onConversionDataFail(errorMessage: String?) {
        Debugger.info("onConversionDataFail:$errorMessage", TAG)
    }

    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
        Debugger.info("onAppOpenAttribution:$attributionData", TAG)
    }

    override fun onAttributionFailure(errorMessage: String?) {
        Debugger.info("onAttributionFailure:$errorMessage", TAG)
    }
}
