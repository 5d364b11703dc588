package sdk.proxy.component

import com.android.billingclient.api.Purchase
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.internal.EventManage
import com.dratetor.router.model.PurchaseInfo
import com.jalvivel.foundation.bean.AppInfoData
import com.obbedex.component.billing.event.GooglePayCallBack

/**
 * Reports the outcome of a Google Play payment to the game as a "doZhifu" event. A delivered purchase
 * goes through EventManage.zhifuFinish (the ad components, then the game); cancel and failure go to
 * the game only.
 */
class HWYGooglePayCallback : GooglePayCallBack {

    override fun onPaySuccess(purchase: Purchase?, extraParams: MutableMap<String, String>?) {
        Debugger.info("GooglePay|onPaySuccess,Purchase:$purchase,params:$extraParams")
        val info = PurchaseInfo().apply {
            money = extraParams?.get("money") ?: ""
            currency = AppInfoData.currencyCode
            contentId = purchase?.sku ?: ""
            contentType = extraParams?.get("skuType") ?: ""
            // The delivery server marks test purchases with isSandbox "1".
            isSandbox = "1" == extraParams?.get("isSandbox")
        }
        EventManage.getInstance().zhifuFinish(info, true)
    }

    override fun onPayError(errorMessage: String?) {
        Debugger.info("GooglePay|onPayError:$errorMessage")
        ToolHelper.gameProxyTool()?.let {
            toGame(it.createEventWithFail(EventManage.EVENT_ZHIFU, errorMessage ?: ""))
        }
    }

    override fun onPayCancel() {
        Debugger.info("GooglePay|onPayCancel")
        ToolHelper.gameProxyTool()?.let {
            toGame(it.createEventWithCancel(EventManage.EVENT_ZHIFU, "cancel"))
        }
    }

    private fun toGame(event: Any) {
        ToolHelper.gameProxyTool()?.callUnity(event.toString())
        ToolHelper.gameProxyTool()?.onProxyToGame(EventManage.EVENT_ZHIFU, event)
    }
}
