/*
 * Drives the game bridge, the purchase path and the React Native ad modules, then checks the
 * events in the AppsFlyerLib.LOGGED and FirebaseAnalytics.LOGGED lists and the form-encoded
 * beacons that reached the local server. afEvents and fbEvents filter those shared lists while
 * holding each list's own lock. beacon polls the server's received requests until one matches, so
 * requests that arrive after the triggering call are still found. Tests that change shared state,
 * such as the role id, the project channel or the login, restore it in finally blocks so later
 * tests start from the usual values.
 */
package sdk.proxy.component

import com.appsflyer.AppsFlyerLib
import com.dratetor.react.component.AdRouterModule
import com.dratetor.react.component.AppflyerModule
import com.dratetor.react.component.RnAdRouterComponent
import com.dratetor.react.component.RnAppflyerComponent
import com.dratetor.router.helper.CollectionHelper
import com.dratetor.router.internal.EventManage
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.model.PurchaseInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.testing.GameTestBase
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.google.firebase.analytics.FirebaseAnalytics
import com.unity3d.player.UnityPlayer
import com.zaltador.collect.tools.AcquisitionTools
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AdCollectTest : GameTestBase() {

    private fun afEvents(name: String) = synchronized(AppsFlyerLib.LOGGED) { AppsFlyerLib.LOGGED.filter { it.name == name } }

    private fun fbEvents(name: String) = synchronized(FirebaseAnalytics.LOGGED) { FirebaseAnalytics.LOGGED.filter { it.name == name } }

    /** Waits for a beacon to the path whose fields hold every given key=value, and returns its fields. */
    private fun beacon(path: String, vararg expected: Pair<String, String>): Map<String, String> {
        // 200 tries 25 ms apart give roughly five seconds before the assertion error, and each try
        // copies the matching requests' fields while holding the received list's lock.
        for (i in 0 until 200) {
            val fields = synchronized(server.received) { server.received.filter { it.path == path }.map { it.form() } }
            // A beacon matches only when every expected pair equals its field, and the first match
            // is returned. For example, em=AF with eb=tutorial_done skips the FireBase beacon for
            // the same event.
            fields.firstOrNull { f -> expected.all { f[it.first] == it.second } }?.let { return it }
            idle()
            Thread.sleep(25)
        }
        throw AssertionError("no beacon $path with ${expected.toList()}")
    }

    /**
     * Fetches the component registered under the class name, takes its React package and builds
     * its native modules against a fresh ReactApplicationContext. single() fails unless the
     * package yields exactly one module.
     */
    private fun <T> module(component: Class<*>, type: Class<T>): T {
        val pkg = (ComponentPool.getInstance().getComponent(component.name) as ReactBundleProtocol).getReactPackage() as ReactPackage
        return type.cast(pkg.createNativeModules(ReactApplicationContext(activity)).single())
    }

    @Test
    fun customAdEventReachesAppsFlyerFirebaseAndTheCollectServer() {
        set("roleID", "r-42")
        // The role id set through the bridge must show up as af_role_id on the AppsFlyer event and
        // as au on the AF beacon. The finally clears it on ProxyPool so other tests see no role.
        try {
            send("doAdEventCustomReport", JSONObject().put("eventName", "tutorial_done"))
            assertEquals("r-42", afEvents("tutorial_done").last().values["af_role_id"])
            assertTrue(fbEvents("tutorial_done").isNotEmpty())
            // One custom event yields two beacons to the same path, told apart by em: AF for
            // AppsFlyer and FireBase for Firebase.
            val af = beacon("/collect/behaviour/1001_de.gif", "em" to "AF", "eb" to "tutorial_done")
            assertEquals("r-42", af["au"])
            assertEquals("googleplay", af["channel"])
            beacon("/collect/behaviour/1001_de.gif", "em" to "FireBase", "eb" to "tutorial_done")
        } finally {
            ProxyPool.instance.roleInfo.id = ""
        }
    }

    @Test
    fun aNewAccountsLoginAndCreateRoleReachAppsFlyerAndFirebaseAndBeaconsCarryTheUid() {
        // The nanoTime suffix gives an account not used earlier in the run, so the first login
        // counts as a registration.
        val account = "new-${System.nanoTime()}"
        fun login() {
            // Clearing Unity's list first makes awaitUnity wait for this login's doLogin answer,
            // not an earlier one.
            UnityPlayer.RECEIVED.clear()
            send("doLogin", JSONObject().put("account", account).put("accountsType", "guest"))
            awaitUnity("\"doLogin\"")
        }
        AppsFlyerLib.LOGGED.clear()
        FirebaseAnalytics.LOGGED.clear()
        try {
            login()
            assertTrue(afEvents("register").isNotEmpty())
            assertEquals("guest", fbEvents("sign_up").single().params.getString("method"))
            send("createRole", JSONObject())
            assertTrue(afEvents("createrole").isNotEmpty() && fbEvents("createrole").isNotEmpty())
            beacon("/collect/behaviour/1001_de.gif", "eb" to "createrole", "uid" to account)
            // A second login with the same account must not log register again.
            AppsFlyerLib.LOGGED.clear()
            login()
            assertTrue(afEvents("register").isEmpty())
        } finally {
            // Logs out so later tests start with no signed-in account.
            send("doLogout", null)
        }
    }

    @Test
    fun commonAdEventsUseEachPlatformsNameFromTheTableThatJsCanReplace() {
        // levelUp maps through the event table to af_level_achieved for AppsFlyer and level_up for
        // Firebase, while a name missing from the table logs nothing on either.
        send("doAdEventCommonReport", JSONObject().put("eventName", "levelUp"))
        assertTrue(afEvents("af_level_achieved").isNotEmpty())
        assertTrue(fbEvents("level_up").isNotEmpty())
        AppsFlyerLib.LOGGED.clear()
        FirebaseAnalytics.LOGGED.clear()
        send("doAdEventCommonReport", JSONObject().put("eventName", "notInTable"))
        assertTrue(AppsFlyerLib.LOGGED.isEmpty() && FirebaseAnalytics.LOGGED.isEmpty())
        // init replaces the table from JS with one that names only a Firebase event for levelUp.
        // The next report therefore reaches Firebase as lvl and AppsFlyer not at all.
        module(RnAdRouterComponent::class.java, AdRouterModule::class.java).init("{\"levelUp\":{\"firebase\":\"lvl\"}}")
        send("doAdEventCommonReport", JSONObject().put("eventName", "levelUp"))
        assertTrue(AppsFlyerLib.LOGGED.isEmpty())
        assertEquals(listOf("lvl"), FirebaseAnalytics.LOGGED.map { it.name })
    }

    @Test
    fun purchasesSendAppsFlyerRevenueTimesTheMultiplierOrThreeForTaiwanPg() {
        val project = ProxyPool.instance.projectInfo
        val channel = project.channel
        // On the default channel the revenue 10 is sent as 10.0, together with its content id and
        // currency.
        EventManage.getInstance().zhifuFinish(PurchaseInfo().apply { money = "10"; currency = "TWD"; contentId = "gem" }, false)
        val purchase = afEvents("af_purchase").last().values
        assertEquals("10.0", purchase["af_revenue"])
        assertEquals("gem", purchase["af_content_id"])
        assertEquals("TWD", purchase["af_currency"])
        try {
            // On the tw_pg channel the same 10 TWD is sent as 30.0, three times the amount. The
            // finally puts the channel back.
            project.channel = "tw_pg"
            EventManage.getInstance().zhifuFinish(PurchaseInfo().apply { money = "10"; currency = "TWD" }, false)
            assertEquals("30.0", afEvents("af_purchase").last().values["af_revenue"])
        } finally {
            project.channel = channel
        }
    }

    @Test
    fun onlyTheSandboxPurchasesOwnBeaconIsFlaggedSandbox() {
        // Only the sandbox purchase's beacon carries eone=1. The next custom event's AF beacon has
        // an empty eone, so the flag does not carry over.
        EventManage.getInstance().zhifuFinish(PurchaseInfo().apply { money = "1"; currency = "USD"; isSandbox = true }, false)
        beacon("/collect/behaviour/1001_de.gif", "em" to "AF", "ep" to "af_purchase", "eone" to "1")
        send("doAdEventCustomReport", JSONObject().put("eventName", "after_sandbox"))
        assertEquals("", beacon("/collect/behaviour/1001_de.gif", "em" to "AF", "eb" to "after_sandbox")["eone"])
    }

    @Test
    fun appflyerModuleLogsJsEventsAndSharesTheInstallMarkWithTheComponent() {
        // The module is built from the RnAppflyerComponent package, and logEvent passes the map's
        // entries through as event values.
        val module = module(RnAppflyerComponent::class.java, AppflyerModule::class.java)
        module.logEvent("af_tutorial", Arguments.createMap().apply { putString("step", "1") })
        assertEquals("1", afEvents("af_tutorial").last().values["step"])
        // The component reported sdk_installs at the start, so the mark is already taken.
        assertTrue(afEvents("sdk_installs").isNotEmpty())
        assertFalse(module.isSdkInstall())
        // getUnigueId returns the same AppsFlyer UID the library gives for the activity.
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(activity), module.getUnigueId())
    }

    @Test
    fun shareClickNetworkErrorAndPayBehaviourSendTheirBeacons() {
        // The collection component is registered under the protocol's canonical name.
        val collection = ComponentPool.getInstance().getComponent(CollectionProtocol::class.java.canonicalName) as CollectionProtocol
        // As ShareEventObserver collects a share click, ResponseHandler a failed update request and
        // RnYcModule a pay order.
        CollectionHelper.collectEvent(CollectInfo().apply { eb = "line"; em = "1" })
        // A network error goes to /collect/1001_b.gif with askType, url, errorCode and errorInfo,
        // plus the component's mac as uniqueId.
        CollectionHelper.networkError(CollectInfo().apply { askType = "124"; url = "http://localhost/update"; errorCode = "500"; errorInfo = "down" })
        collection.collectZhifuBehavior(CollectInfo().apply { orderNo = "o-1" })
        // AcquisitionTools' own error call reaches the same path, and the extra map's ext3 arrives
        // as a field.
        AcquisitionTools.getInstance().collectNetWorkError(activity, "inapp", "111", "1", "cancel payment", mapOf("ext3" to "o-9"))
        assertEquals("1", beacon("/collect/behaviour/1001_de.gif", "eb" to "line")["em"])
        val error = beacon("/collect/1001_b.gif", "askType" to "124")
        assertEquals("http://localhost/update", error["url"])
        assertEquals("500", error["errorCode"])
        assertEquals("down", error["errorInfo"])
        assertEquals(collection.mac, error["uniqueId"])
        assertEquals("o-9", beacon("/collect/1001_b.gif", "askType" to "111")["ext3"])
        // A pay behaviour goes to 1001_e.gif, with the order number as info, phase zhifu and appId
        // 1001.
        val pay = beacon("/collect/behaviour/1001_e.gif", "info" to "o-1")
        assertEquals("zhifu", pay["phase"])
        assertEquals("1001", pay["appId"])
    }
}
