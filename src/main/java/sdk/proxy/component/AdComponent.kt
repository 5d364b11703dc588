/*
 * The two protocol fields stay null unless injected, and each report skips a missing one, so a
 * build with only one of the two SDKs reports to that one alone. The event table is volatile and
 * replaced as a whole, never changed in place, so a report on another thread sees either the old
 * table or the new one. Unknown or empty names are only logged.
 */
package sdk.proxy.component

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.protocol.function.AdAppsFlyerProtocol
import com.dratetor.router.protocol.function.AdFirebaseProtocol
import com.dratetor.router.utils.Params

/**
 * 广告事件路由：把游戏的广告事件交给 AppsFlyer 与 Firebase 组件（注入的协议，没有时跳过）。
 * 自定义事件按游戏给的名字上报；通用事件按 init 得到的事件表换成各平台自己的事件名，例如
 * {"levelUp":{"appsflyer":"af_level_achieved","firebase":"level_up"}}，表中没有的通用事件不上报。
 */
class AdComponent : ExtendServiceComponent() {

    companion object {
        val TAG: String = AdComponent::class.java.simpleName
        const val APPSFLYER = "appsflyer"
        const val FIREBASE = "firebase"
    }

    private var adAppsFlyerProtocol: AdAppsFlyerProtocol? = null

    private var adFirebaseProtocol: AdFirebaseProtocol? = null

    /**
     * 通用事件名 -> {平台: 该平台的事件名}
     */
    @Volatile
    private var commonEvents: Map<String, Any?> = emptyMap()

    /**
     * 事件表：组件配置（启动时）或 JS 的 AdRouterModule.init，整表替换
     */
    override fun init(params: Params) {
        // The params map is copied, so later changes to the caller's map do not reach the table.
        // Values stay untyped and are checked at lookup.
        commonEvents = LinkedHashMap(params.params)
        Debugger.info("common events: ${commonEvents.keys}", TAG)
    }

    /**
     * {"eventName": 事件名}
     */
    fun doAdEventCustomReport(params: Params) {
        val eventName = params.getString("eventName")
        // Only an empty name is rejected; any other string is sent to both platforms unchanged.
        if (eventName.isEmpty()) {
            Debugger.info("custom event without eventName: $params", TAG)
            return
        }
        adAppsFlyerProtocol?.customEvent(eventName)
        adFirebaseProtocol?.customEvent(eventName)
    }

    /**
     * {"eventName": 通用事件名}
     */
    fun doAdEventCommonReport(params: Params) {
        val eventName = params.getString("eventName")
        // An entry that is not a map, such as a plain string, is treated the same as a missing
        // one.
        val names = commonEvents[eventName] as? Map<*, *>
        if (names == null) {
            Debugger.info("common event not configured: $eventName", TAG)
            return
        }
        // A platform whose name is missing or empty is skipped while the other still reports. For
        // example, {"levelUp":{"firebase":"level_up"}} sends only to Firebase.
        names[APPSFLYER]?.toString()?.takeIf { it.isNotEmpty() }?.let { adAppsFlyerProtocol?.customEvent(it) }
        names[FIREBASE]?.toString()?.takeIf { it.isNotEmpty() }?.let { adFirebaseProtocol?.customEvent(it) }
    }
}
