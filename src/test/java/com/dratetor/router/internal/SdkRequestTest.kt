/*
 * Checks the channel's login, logout and role report as they pass through the SDK server, and
 * RequestHelper's failover across domains. Domains are set by re-initializing UniversalComponent
 * with a backtick-separated list and emptying RequestHelper's private mUrlMap, which is reached by
 * reflection and whose values the tests read as enabled or disabled. Answers to the game arrive
 * through UnityPlayer and are awaited with awaitUnity; direct pay requests report through Answer
 * and are awaited by polling. restore resets plain http and the default local domain, because the
 * components persist between tests.
 */
package com.dratetor.router.internal

import com.GF.framework.request.RequestHelper
import com.dratetor.router.core.Util
import com.dratetor.router.listener.RequestListener
import com.dratetor.router.model.Common
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.utils.Params
import com.dratetor.router.pool.ProxyPool
import com.dratetor.standin.StandInServer
import com.dratetor.testing.GameTestBase
import com.unity3d.player.UnityPlayer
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

/** The channel's sign-in and role through the game's events and the SDK server, and its requests' domain failover. */
class SdkRequestTest : GameTestBase() {

    /**
     * Keeps the last outcome. A failure given a Response keeps only the exception, so failedCall
     * stays null in that case.
     */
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

    /**
     * Looked up again from the component pool by class name on every read.
     */
    private val universal get() = ComponentPool.getInstance().getComponent(UniversalComponent::class.java.name) as UniversalComponent

    @Suppress("UNCHECKED_CAST")
    private val domains get() = RequestHelper::class.java.getDeclaredField("mUrlMap").apply { isAccessible = true }
        .get(RequestHelper) as HashMap<String, Boolean>

    private fun useDomains(domain: String) {
        // init takes the new domain list, and clearing the map afterwards drops any entries left
        // from the previous list.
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
        // Polls up to 200 times at 25 ms intervals (about five seconds) and throws AssertionError
        // if neither outcome has arrived.
        for (i in 0 until 200) {
            if (answer.success != null || answer.failure != null) return
            idle()
            Thread.sleep(25)
        }
        throw AssertionError("no answer")
    }

    private fun doLogin(account: String): JSONObject {
        UnityPlayer.RECEIVED.clear()
        send("doLogin", JSONObject().put("account", account).put("accountsType", "guest"))
        // The Unity message starts with the SDKProxyManager.OnMsgFromSDKProxy prefix and a space;
        // the rest is JSON whose eventData holds code, msg and obj.
        return JSONObject(awaitUnity("\"doLogin\"").removePrefix("SDKProxyManager.OnMsgFromSDKProxy ")).getJSONObject("eventData")
    }

    @Test
    fun gameLoginIsVerifiedByTheServerAnswersThePassportAndLogoutClearsIt() {
        assertEquals("player-9", doLogin("player-9").getJSONObject("obj").getString("passport"))
        // The login form reaches the server's login.do path for the googleplay channel and the
        // demo_tw product, with the account as sent.
        assertTrue(server.received.any { it.path == "/ycsdk/rest/googleplay/v1/demo_tw/login.do" && it.form()["account"] == "player-9" })
        send("doLogout", null)
        awaitUnity("\"doLogout\"")
        assertEquals("", Util.channelComponent.accountInfo.passport)
    }

    @Test
    fun aLoginTheServerRefusesOrCannotAnswerAnswersTheGameWithFailure() {
        val refused = doLogin("")
        // An empty account is refused by the server with 101 and the message no account, while a
        // host containing a space cannot be reached at all and also answers 101.
        assertEquals(listOf("101", "no account"), listOf(refused.getString("code"), refused.getString("msg")))
        useDomains("bad host")
        assertEquals("101", doLogin("player-10").getString("code"))
    }

    @Test
    fun enterGameSendsTheSignedInUidAndTheRoleToTheServer() {
        doLogin("player-11")
        set("roleID", "r-5")
        try {
            send("enterGame", JSONObject())
            // The role report must carry both the role id set above and the uid from the login.
            awaitRequest { it.path == "/ycsdk/rest/googleplay/v1/demo_tw/roleInfo.do" && it.form()["id"] == "r-5" && it.form()["uid"] == "player-11" }
        } finally {
            // The role id and the login are reset so that later tests start signed out with no
            // role.
            ProxyPool.instance.roleInfo.id = ""
            send("doLogout", null)
        }
    }

    private fun awaitRequest(match: (StandInServer.Request) -> Boolean) {
        for (i in 0 until 200) {
            // The received list is read under its own lock.
            if (synchronized(server.received) { server.received.any(match) }) return
            idle()
            Thread.sleep(25)
        }
        throw AssertionError("no such request")
    }

    @Test
    fun aDownDomainIsDisabledAndTheRequestRetriedOnTheNext() {
        // the domain tried first is the first in the map's order (a default HashMap, as RequestHelper's): pick a closed port that comes first
        val down = (18090..18199).map { "localhost:$it" }
            .first { HashMap<String, Boolean>().apply { put(it, true); put("localhost:18080", true) }.keys.first() == it }
        // Joining with a backtick puts the down domain first. At the default capacity, HashMap
        // order depends only on the keys' hashes, so the trial map built above predicts
        // RequestHelper's order.
        useDomains("$down`localhost:18080")
        // both go to the down domain before either fails: the second failure must not disable the live one
        val pay = Answer()
        val other = Answer()
        EventManage.getInstance().zhifuRequest(mapOf("gameOrderNo" to "o-2"), pay)
        EventManage.getInstance().zhifuRequest(mapOf("gameOrderNo" to "o-4"), other)
        await(pay)
        await(other)
        // Both payments still succeed with code 0 after being retried on the live domain.
        assertEquals(listOf(0, 0), listOf(JSONObject(pay.success).getInt("code"), JSONObject(other.success).getInt("code")))
        // Only the down domain is marked false; the live one stays true, and the helper's url now
        // points at it.
        assertEquals(listOf(false, true), listOf(domains[down], domains["localhost:18080"]))
        assertTrue(RequestHelper.url.startsWith("http://localhost:18080/"))
    }

    @Test
    fun whenEveryDomainIsDownEachLoginAnswersTheGameWithFailure() {
        useDomains("localhost:8`localhost:9")
        // Nothing is expected to answer on ports 8 and 9 of localhost, so both get marked false
        // and the login answers 101.
        assertEquals("101", doLogin("player-12").getString("code"))
        assertEquals(listOf(false, false), listOf(domains["localhost:8"], domains["localhost:9"]))
        // the next login tries the domains again
        assertEquals("101", doLogin("player-12").getString("code"))
        // RequestHelper.url is passed as the assertion message, so a wrong url shows up in the
        // failure report.
        assertTrue(RequestHelper.url, RequestHelper.url.startsWith("http://localhost:"))
    }

    @Test
    fun httpsWhenTheChannelSaysSoAndAnUnusableUrlAnswersFailureWithoutACall() {
        channelParams().set("is_use_https", "1")
        useDomains("bad host")
        val pay = Answer()
        EventManage.getInstance().zhifuRequest(mapOf("gameOrderNo" to "o-3"), pay)
        // is_use_https set to 1 switches the scheme to https, and the path names the channel, the
        // product and zhifu.do.
        assertTrue(RequestHelper.url, RequestHelper.url.startsWith("https://bad host/ycsdk/rest/googleplay/v1/demo_tw/zhifu.do"))
        // The space in the host makes the url unusable, so the failure arrives as
        // IllegalArgumentException before zhifuRequest returns, with no Call created.
        assertTrue(pay.failure is IllegalArgumentException)
        assertNull(pay.failedCall)
    }
}
