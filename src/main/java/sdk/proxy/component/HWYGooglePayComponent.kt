/*
 * Bridges game-side requests to GooglePaySdk: initApplication stores the currency code in
 * AppInfoData, init registers an HWYGooglePayCallback with the activity, enterGame queries
 * purchases, and hwyPay turns a ZhifuInfo into a rechargeProduct call. Two shop-query methods
 * split a pipe-separated SKU list and ask the SDK for product details. They report the outcome
 * back as gameProxyTool() events. When AppInfoData.isConnectGoogle() is false, they send a failure
 * event at once. The pay and query calls use the same GooglePaySdk instance that init sets up.
 */
package sdk.proxy.component

import bjm.fastjson.JSON

import com.jalvivel.foundation.bean.AppInfoData
import com.jalvivel.foundation.tools.BaseSdkTools
import com.jalvivel.foundation.utils.Utility
import com.obbedex.component.billing.event.GoogleShopInfoCallback
import com.obbedex.component.billing.sdk.GooglePaySdk
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.ZhifuInfo
import com.dratetor.router.utils.Params

import java.math.BigDecimal

class HWYGooglePayComponent : ExtendServiceComponent() {

    override fun initApplication(params: Params) {
        // The key depends on the app tool: "currency" when useSdkJson() is true, otherwise "p1".
        // The "p1" case also covers a null appTool().
        AppInfoData.currencyCode = params.getString(if (appTool()?.useSdkJson() == true) "currency" else "p1")
        Debugger.info("GooglePay|currency : " + AppInfoData.currencyCode)
    }

    override fun init(params: Params) {
        GooglePaySdk.getInstance().initGooglePay(activity, HWYGooglePayCallback())
    }

    override fun enterGame(params: Params) {
        Debugger.info("GooglePay|googlepay component queryPurchases")
        GooglePaySdk.getInstance().queryPurchases()
    }

    override fun hwyPay(info: ZhifuInfo) {
        // Returns without paying when Utility.isFastDoubleClick() reports true, so a repeated tap
        // does not start a second purchase.
        if(Utility.isFastDoubleClick()){
            return
        }
        Debugger.info("GooglePay|googlepay component googlepay")
        val p1 = info.gameCash.toDouble()
        val p2 = info.gameYuanbao.toFloat()
        val p3 = info.serverId
        val p4 = info.roleId
        // The cash amount goes through Double and is rounded half-up to two decimals, e.g. 9.999
        // becomes 10.00 and 4.5 becomes 4.50.
        val price = BigDecimal(p1).setScale(2, BigDecimal.ROUND_HALF_UP)
        val productId = info.gameProductId
        val productName = info.gameProductName
        val payload = info.gameOrderNo
        val role_name =  BaseSdkTools.getInstance().getCurrentPassPort().getUid()
        // The gameYuanbao value is truncated by toInt() after toFloat(), e.g. 60.7 becomes 60. The
        // current passport's UID is passed in the slot held by role_name.
        GooglePaySdk.getInstance().rechargeProduct(activity, price, p2.toInt(), productId, productName, payload, p3, role_name,p4,"", projectInfo().channel, info.gameOldProductId)
    }

    override fun onDestroy() {
        GooglePaySdk.getInstance().onDestroy()
    }


    /**
     * Runs the same query as getAllShopItemsParams, but reads "extend_param_shopItems" and reports
     * only through onProxyToGame, never through callUnity.
     */
    fun eventGetItems(params: Params){
        val shopItems = (params.getString("extend_param_shopItems"))
        Debugger.info("getAllShopItemsParams,shopItems = " + shopItems)

        if(AppInfoData.isConnectGoogle()){

            // Splits on a literal pipe, so "a|b" gives [a, b] and an empty string gives one empty
            // SKU. A null value makes !! throw before any query is made.
            GooglePaySdk.getInstance().queryGoogleShopInfoBySkuList(shopItems!!.split("\\|".toRegex()).toTypedArray(),"inapp",object : GoogleShopInfoCallback{
                override fun onSuccess(result: String) {
                    Debugger.info("getAllShopItemsParams,result = " + result)
                    gameProxyTool()?.onProxyToGame("event_get_allShopItems_success",
                            gameProxyTool()?.createEventWithSuccess("doGetAllShopItemsParams", JSON.parse(result), "") ?: "")
                }

                override fun onError(errorCode: String, msg: String) {
                    gameProxyTool()?.onProxyToGame("event_get_allShopItems_failed", gameProxyTool()?.createEventWithFail("doGetAllShopItemsParams", msg) ?: "")
                }
            })
        }else{
            gameProxyTool()?.onProxyToGame("event_get_allShopItems_failed", gameProxyTool()?.createEventWithFail("doGetAllShopItemsParams", "current devices is not connect google") ?: "")
        }
    }

    fun getAllShopItemsParams(params: Params){
        val shopItems = (params.getString("shopItems"))
        Debugger.info("getAllShopItemsParams,shopItems = " + shopItems)

        if(AppInfoData.isConnectGoogle()){

            GooglePaySdk.getInstance().queryGoogleShopInfoBySkuList(shopItems!!.split("\\|".toRegex()).toTypedArray(),"inapp",object : GoogleShopInfoCallback{
                override fun onSuccess(result: String) {
                    Debugger.info("getAllShopItemsParams,result = " + result)
                    // Each outcome is sent twice: once through callUnity as the event's string
                    // form and once as a named proxy event. The result JSON is parsed separately
                    // for each send.
                    gameProxyTool()?.callUnity(gameProxyTool()?.createEventWithSuccess("doGetAllShopItemsParams", JSON.parse(result), "").toString())
                    gameProxyTool()?.onProxyToGame("event_get_allShopItems_success",
                            gameProxyTool()?.createEventWithSuccess("doGetAllShopItemsParams", JSON.parse(result), "") ?: "")
                }

                override fun onError(errorCode: String, msg: String) {
                    gameProxyTool()?.callUnity(gameProxyTool()?.createEventWithFail("doGetAllShopItemsParams", msg).toString())
                    gameProxyTool()?.onProxyToGame("event_get_allShopItems_failed", gameProxyTool()?.createEventWithFail("doGetAllShopItemsParams", msg) ?: "")
                }
            })
        }else{
            gameProxyTool()?.callUnity(gameProxyTool()?.createEventWithFail("doGetAllShopItemsParams", "current devices is not connect google").toString())
            gameProxyTool()?.onProxyToGame("event_get_allShopItems_failed", gameProxyTool()?.createEventWithFail("doGetAllShopItemsParams", "current devices is not connect google") ?: "")
        }
    }
    
}
