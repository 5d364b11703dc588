/*
 * Forwards game lifecycle events (SDK install, registration, role creation and completed payments)
 * to the AppsFlyer SDK, and mirrors each one to CollectionHelper through a single shared
 * CollectInfo. initApplication must run first: it reads the dev key, the revenue multiplier and
 * the currency from Params, then initialises and starts AppsFlyerLib, and the other callbacks rely
 * on that. Custom events go through customEvent, and purchases go through zhifuFinish and then
 * trackPurchaseEvent; both paths end in updateCollectEvent. The sandbox field carries a payment's
 * sandbox state from zhifuFinish to the next purchase report, which turns it into the eone flag
 * and then clears it.
 */
package sdk.proxy.component

import bjm.fastjson.JSONObject

import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.dratetor.react.component.AppflyerModule.Companion.isSdkInstall
import com.dratetor.router.component.OverseasAdServiceComponent
import com.dratetor.router.helper.CollectionHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.model.PurchaseInfo
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.AdAppsFlyerProtocol
import com.dratetor.router.utils.Params

import java.util.Locale

class AppsFlyerComponent : OverseasAdServiceComponent(), AdAppsFlyerProtocol {

    companion object {
        val TAG: String = AppsFlyerComponent::class.java.simpleName
    }

    private var sandbox: Boolean = false

    /**
     * Revenue multiplier for payments outside the TW path; it stays 1 unless the p3 parameter is
     * non-empty. With p3 "2", a payment of "10" is reported as "20.0".
     */
    private var multiple = 1

    //是否第一次初始化
    private var isFirst = true

    /**
     * 采集事件信息
     */
    private val collectInfo: CollectInfo by lazy { newCollectInfo() }
    /**
     * 充值币种
     */
    private var mCurrency = ""

    override fun initApplication(params: Params) {
        super.initApplication(params)
        // The local environment is set only on the second and later calls. extraSign must contain
        // at least one "_", or the [1] index throws.
        if (!isFirst) {
            CollectionHelper.setLocalEnv(projectInfo().extraSign.split("_")[1])
        }
        isFirst = false

        val dev_key = params.getString("p2")
        val multiple_str = params.getString("p3")
        if (multiple_str.isNotEmpty()) {
            // parseInt throws on a non-numeric p3; an empty p3 keeps the previous multiplier.
            multiple = Integer.parseInt(params.getString("p3"))
        }
        mCurrency = params.getString("p5")
        Debugger.info("appsFlyKey set : ${!dev_key.isNullOrEmpty()}", TAG)
        // Debug logging follows the pool's pre status. init must come before start, and both use
        // the same application.
        AppsFlyerLib.getInstance().setDebugLog(ProxyPool.getInstance().isPreStatus())
        AppsFlyerLib.getInstance().init(dev_key, CompAppsFlyerConversionListener(), application)
        AppsFlyerLib.getInstance().start(application)
    }

    override fun init(params: Params) {
        Debugger.info("init", TAG)
        // Logs sdk_installs only when isSdkInstall reports true for this context.
        if (isSdkInstall(context)) {
            customEvent("sdk_installs")
        }
    }

    override fun sdkAccountRegister(info: ChannelInfo) {
        Debugger.info("AF注册事件:area:${projectInfo().area.lowercase(Locale.getDefault())}-AccountsType:${info.accountsType}", TAG)
        customEvent("register")
    }

    override fun createRole(params: Params) {
        Debugger.info("AF创角事件", TAG)
        customEvent("createrole")
    }

    override fun zhifuFinish(info: PurchaseInfo) {
        Debugger.info("支付完成,即将上报支付事件.info:$info", TAG)
        sandbox = info.isSandbox
        // shouldParse false selects the TW path, which needs area TW (in any case) and a channel
        // containing "pg". An exception while reading project info leaves the multiplier path in
        // place.
        var shouldParse = true
        try {
            // 仅台湾地区上报三倍
            if ("TW".equals(projectInfo().area, ignoreCase = true) && projectInfo().channel.contains("pg")) {
                shouldParse = false
            }
        } catch (e: Exception) {
        }

        Debugger.info("是否为台湾代理游戏:${!shouldParse}", TAG)
        if (!shouldParse) {
            //充值金额3倍处理
            var revenue = "0"
            try {
                // For money "10" this gives "30.0". A non-numeric amount is reported unchanged,
                // and multiple is not applied on this path.
                revenue = (3 * info.money.toFloat()).toString()
            } catch (e: Exception) {
                revenue = info.money
            }
            trackPurchaseEvent(revenue, info.contentType, info.contentId, info.currency)
            return
        }
        var revenue = (info.money.toDouble() * multiple).toString()
        //充值金额处理
        trackPurchaseEvent(revenue, info.contentType, info.contentId, info.currency)
    }

    override fun customEvent(eventName: String) {
        Debugger.info("appFlyer TrackSelfDefine  eventName :${eventName}", TAG)
        // With a role id, the payload carries only af_role_id. Without one, the event name is
        // stored under itself as key, for example {register=register}. The collect report gets an
        // empty ep, so eone stays empty.
        val eventValues: MutableMap<String, Any> = HashMap<String, Any>(1)
        if (proxyPool().roleInfo.id.isNotEmpty()) {//1.上报角色id
            eventValues["af_role_id"] = proxyPool().roleInfo.id
        } else {//2.上报事件名称
            eventValues[eventName] = eventName
        }
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventValues)
        updateCollectEvent("", eventName)
    }


    override fun getUnigueId(): String {
        // Any failure from the SDK yields an empty id instead of propagating.
        val appId = try {
            AppsFlyerLib.getInstance().getAppsFlyerUID(context)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        Debugger.info("appFlyer GetAppflyerUnigueId :${appId}", TAG)
        return appId
    }

    /**
     * 采集上报事件
     */
    private fun updateCollectEvent(ep: String, eb: String) {
        Debugger.info("CollectUpdateEvent ep:${ep}-eb:${eb}-eone:${sandbox}- au:${proxyPool().roleInfo.id}", TAG)
        // au keeps the last non-empty role id, because collectInfo is shared and not reset between
        // reports.
        if (proxyPool().roleInfo.id.isNotEmpty()) {
            collectInfo.au = proxyPool().roleInfo.id
        }
        // Only purchase events mark eone. The flag is then cleared, so it applies to a single
        // purchase; every other report goes out with eone empty.
        collectInfo.eone = ""
        if ("af_purchase" == ep || "purchase" == ep) {
            if (sandbox) {
                collectInfo.eone = "1"
                sandbox = false
            }
        }
        collectInfo.em = "AF"
        collectInfo.ep = ep
        collectInfo.eb = eb
        CollectionHelper.collectEvent(collectInfo)
    }

    override fun uninstallListener(token: String) {
        AppsFlyerLib.getInstance().updateServerUninstallToken(application, token)
    }

    private fun trackPurchaseEvent(money: String, contentType: String, contentId: String, currency: String) {
        Debugger.info("appFlyer trackPurchaseEvent appflyer money : $money" + "contentType :" + contentType + "contentId :" + contentId + "currency :" + currency + ",multiple:$multiple", TAG)
        // An empty amount skips both reports, and sandbox stays as zhifuFinish set it until the
        // next purchase report.
        if (money.isEmpty()) {
            Debugger.info("金额为空,取消上报", TAG)
            return
        }
        val eventValues: MutableMap<String, Any> = LinkedHashMap()
        eventValues["af_revenue"] = money //收益
        eventValues["af_content_type"] = contentType
        eventValues["af_content_id"] = contentId //产品id
        eventValues["af_currency"] = currency //货币
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.PURCHASE, eventValues)
        // The collect report's eb is a JSON string holding only revenue and currency, while the
        // AppsFlyer event also carries content type and id.
        val ext = JSONObject()
        ext["af_revenue"] = money //收益
        ext["af_currency"] = currency //货币
        updateCollectEvent(AFInAppEventType.PURCHASE, ext.toString())
    }

}
