/*
 * A React Native native module that connects JavaScript to GooglePaySdk and sends every result
 * back as bridge events rather than return values. init registers one callback with the SDK, and
 * it turns purchase success, cancel and error into maps on the "googlePay" channel. googlePay
 * rounds the price and passes the order fields to rechargeProduct. getAllShopItemsParams asks for
 * product details and answers on the "googleQuery" channel. All events go through the
 * ReactInstanceManager taken from the ReactHelperProtocol component, and purchase outcomes reach
 * JavaScript only through the callback that init registers.
 */
package com.dratetor.react.component

import android.app.Activity

import bjm.fastjson.JSON

import com.android.billingclient.api.Purchase
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.jalvivel.foundation.bean.AppInfoData
import com.obbedex.component.billing.event.GooglePayCallBack
import com.obbedex.component.billing.event.GoogleShopInfoCallback
import com.obbedex.component.billing.sdk.GooglePaySdk
import com.dratetor.reactnative.ReactMapUtils
import com.dratetor.reactnative.RnHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.react.ReactHelperProtocol

import java.math.BigDecimal

class GooglePayModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Looked up once, when the module is built, by canonical class name; if no component is found
     * or it has another type, this is null and every emit below is skipped.
     */
    val reactHelperProtocol: ReactHelperProtocol? =
        ComponentPool.getInstance().getComponent(ReactHelperProtocol::class.java.canonicalName ?: "") as? ReactHelperProtocol

    override fun getName(): String {
        // JavaScript must look the module up by exactly this string, casing included.
        return "GooglepayModule"
    }

    @ReactMethod
    fun init() {
        val googlePaySdk = GooglePaySdk.getInstance()
        // ProxyPool's context must be an Activity at this point, or the cast throws before the SDK
        // is set up.
        googlePaySdk.initGooglePay(
            ProxyPool.getInstance().context as Activity,
            object : GooglePayCallBack {
                override fun onPaySuccess(
                    item: Purchase?,
                    mapParams: MutableMap<String, String>?
                ) {
                    // With no params, no success event reaches JavaScript, even if item is
                    // present.
                    if (mapParams == null) {
                        return
                    }
                    Debugger.info("onPaySuccess")
                    //充值成功处理
                    val money = mapParams["money"] ?: ""
                    val isSandbox = mapParams["isSandbox"] ?: ""
                    val skuType = mapParams["skuType"] ?: ""
                    Debugger.info("GooglePay|onPaySuccess,Purchase:$item,money:$money,skuType:$skuType")
                    val eventDataMap = Arguments.createMap().apply {
                        // mSku is left out of the map when the SDK gives no Purchase.
                        if (item != null) {
                            putString("mSku", item.sku)
                        }
                        putString("contentType", skuType)
                        putString("money", money)
                        // The currency comes from AppInfoData, not from the purchase.
                        putString("currency", AppInfoData.currencyCode)
                        putString("isSandbox", isSandbox)
                        putString("eventName", "onPaySuccess")
                    }
                    (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.let {
                        RnHelper.emitEvent(it, "googlePay", eventDataMap)
                    }
                }

                override fun onPayCancel() {
                    //充值取消处理
                    Debugger.info("GooglePay|onPayCancel")
                    (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.let {
                        RnHelper.emitEvent(it, "googlePay", getWritableMap("onPayCancel", "cancel"))
                    }
                }

                override fun onPayError(errorMessage: String?) {
                    //充值失败错误信息处理
                    val eventMsg = "GooglePay|onPayError:$errorMessage"
                    Debugger.info(eventMsg)
                    (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.let {
                        // A null message is sent as an empty eventData string.
                        RnHelper.emitEvent(it, "googlePay", getWritableMap("onPayError", errorMessage ?: ""))
                    }
                }
            })
    }

    @ReactMethod
    fun enterGame() {
        Debugger.info("GooglePay component queryPurchases")
        // This only starts the SDK's purchase query; nothing is returned to JavaScript from here.
        GooglePaySdk.getInstance().queryPurchases()
    }

    // 发起购买请求
    @ReactMethod
    fun googlePay(params: ReadableMap) {
        Debugger.info("googlePayJava: $params")
        // Rounds to two decimals, half up: "9.995" becomes 10.00 and "3" becomes 3.00; a missing
        // or non-numeric finalMoney throws before the SDK is called.
        val finalMoney = BigDecimal(params.getString("finalMoney")).setScale(2, BigDecimal.ROUND_HALF_UP)
        val googlePaySdk = GooglePaySdk.getInstance()
        // The arguments are positional, so their order must match rechargeProduct's parameter
        // order.
        googlePaySdk.rechargeProduct(
            ProxyPool.getInstance().context as Activity,
            finalMoney,
            ReactMapUtils.getMapIntValue(params, "yuanbao"),  // 购买钻石数量
            ReactMapUtils.getMapStringValue(params, "gameProductId"),  // 游戏生成的商品ID
            ReactMapUtils.getMapStringValue(params, "gameProductName"),  // 游戏中的商品名称
            ReactMapUtils.getMapStringValue(params, "gameOrderNo"),  // 游戏中的订单ID
            ReactMapUtils.getMapStringValue(params, "serverId"),  // 玩家服务器ID
            ReactMapUtils.getMapStringValue(params, "uid"),  // 玩家账号ID
            ReactMapUtils.getMapStringValue(params, "roleId"),  // 玩家游戏内角色ID
            ReactMapUtils.getMapStringValue(params, "sendUrl"),  // 道具发放的地址
            ReactMapUtils.getMapStringValue(params, "channel"),  // 内购类型
            ReactMapUtils.getMapStringValue(params, "mobile")
        )
    }

    @ReactMethod
    fun getCurrencyCode(promise: Promise) {
        promise.resolve(AppInfoData.currencyCode)
    }

    @ReactMethod
    fun getAllShopItemsParams(skuString: String) {
        Debugger.info("getAllShopItemsParams, skuString = $skuString")
        // "a|b|c" gives three SKUs; an empty string gives one empty SKU, not an empty array.
        val skuStr = skuString.split("|").toTypedArray()
        // When the device is not connected to Google, no query runs and an error event is sent at
        // once.
        if (AppInfoData.isConnectGoogle()) {
            // Only the "inapp" product type is queried for these SKUs.
            GooglePaySdk.getInstance().queryGoogleShopInfoBySkuList(skuStr, "inapp", object : GoogleShopInfoCallback {
                override fun onSuccess(result: String) {
                    (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.let {
                        // The result is parsed and serialized again, so eventData carries JSON
                        // text rather than the raw string.
                        RnHelper.emitEvent(it, "googleQuery", getWritableMap("googleQuerySuccess", JSON.parse(result).toString()))
                    }
                }

                override fun onError(errorCode: String, msg: String) {
                    (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.let {
                        RnHelper.emitEvent(it, "googleQuery", getWritableMap("googleQueryError", msg))
                    }
                }
            })
        } else {
            (reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager)?.let {
                RnHelper.emitEvent(it, "googleQuery", getWritableMap("googleQueryError", "current devices is not connect google"))
            }
        }
    }

    /**
     * Builds the shared {eventName, eventData} payload used by cancel, error and query events;
     * onPaySuccess builds its own wider map.
     */
    private fun getWritableMap(eventName: String, eventData: String): WritableMap {
        return Arguments.createMap().apply {
            putString("eventName", eventName)
            putString("eventData", eventData)
        }
    }
}
