package com.dratetor.router.internal

import com.GF.framework.request.RequestHelper
import com.dratetor.router.core.Util
import com.dratetor.router.listener.RequestListener
import com.dratetor.router.model.Common
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.utils.Params
import com.dratetor.testing.GameTestBase
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import sdk.proxy.component.UniversalComponent

/** The channel's sign-in through the game's events, and the SDK server requests with domain failover. */
class SdkRequestTest : GameTestBase() {

    private class Answer : RequestListener {
        var success: String? = null
        var failure: Exception? = null
        var failedCall: Call? = null

        override fun onSuccess(response: String) {
            success = response
        }

        override fun onFailure(call: Call?, e: Exception) {
            failedCall = call
            failure = e
        }

        override fun onFailure(response: Response?, e: Exception) {
            failure = e
        }
    }

    private val universal get() = ComponentPool.getInstance().getComponent(UniversalComponent::class.java.name) as UniversalComponent

    @Suppress("UNCHECKED_CAST")
    private val domains get() = RequestHelper::class.java.getDeclaredField("mUrlMap").apply { isAccessible = true }
        .get(RequestHelper) as HashMap<String, Boolean>

    private fun useDomains(domain: String) {
        universal.init(Params().apply { set("domain", domain) })
        domains.clear()
    }

    private fun channelParams() = Util.channelComponent.getParam(Common.COMPONENT_PARAMS) as Params

    @Before
    fun freshDomains() = domains.clear()

    @After
    fun restore() {
        channelParams().set("is_use_https", "0")
        useDomains("localhost:18080")
    }

    private fun await(answer: Answer) {
        for (i in 0 until 200) {
            if (answer.success != null || answer.failure != null) return
            idle()
            Thread.sleep(25)
        }
        throw AssertionError("no answer")
    }

    @Test
    fun gameLoginThroughTheChannelAnswersThePassportAndLogoutClearsIt() {
        send("doLogin", JSONObject().put("account", "player-9").put("accountsType", "guest"))
        val obj = JSONObject(awaitUnity("\"doLogin\"").removePrefix("SDKProxyManager.OnMsgFromSDKProxy "))
            .getJSONObject("eventData").getJSONObject("obj")
        assertEquals("player-9", obj.getString("passport"))
        send("doLogout", null)
        awaitUnity("\"doLogout\"")
        assertEquals("", Util.channelComponent.accountInfo.passport)
    }

    @Test
    fun payAndRoleRequestsReachTheServerWithTheirFields() {
        val pay = Answer()
        EventManage.getInstance().zhifuRequest(mapOf("gameOrderNo" to "o-1", "cash" to "0.99"), pay)
        await(pay)
        val order = JSONObject(JSONObject(pay.success).getString("obj"))
        assertEquals(listOf("o-1", "0.99", "googleplay", "v1", "demo_tw"),
            listOf("gameOrderNo", "cash", "channel", "serverVersion", "app").map { order.getString(it) })
        val role = Answer()
        EventManage.getInstance().roleInfoRequest("role.do", role)
        await(role)
        assertEquals("role.do", JSONObject(JSONObject(role.success).getString("obj")).getString("suffix"))
        assertTrue(server.received.any { it.path == "/ycsdk/rest/googleplay/v1/demo_tw/zhifu.do" && it.form()["gameOrderNo"] == "o-1" })
    }

    @Test
    fun aDownDomainIsDisabledAndTheRequestRetriedOnTheNext() {
        // the domain tried first is the first in the map's order (a default HashMap, as RequestHelper's): pick a closed port that comes first
        val down = (18090..18199).map { "localhost:$it" }
            .first { HashMap<String, Boolean>().apply { put(it, true); put("localhost:18080", true) }.keys.first() == it }
        useDomains("$down`localhost:18080")
        val pay = Answer()
        EventManage.getInstance().zhifuRequest(mapOf("gameOrderNo" to "o-2"), pay)
        await(pay)
        assertEquals(0, JSONObject(pay.success).getInt("code"))
        assertEquals(false, domains[down])
        assertTrue(RequestHelper.url.startsWith("http://localhost:18080/"))
    }

    @Test
    fun httpsWhenTheChannelSaysSoAndAnUnusableUrlAnswersFailureWithoutACall() {
        channelParams().set("is_use_https", "1")
        useDomains("bad host")
        val pay = Answer()
        EventManage.getInstance().zhifuRequest(mapOf("gameOrderNo" to "o-3"), pay)
        assertTrue(RequestHelper.url, RequestHelper.url.startsWith("https://bad host/ycsdk/rest/googleplay/v1/demo_tw/zhifu.do"))
        assertTrue(pay.failure is IllegalArgumentException)
        assertNull(pay.failedCall)
    }
}
