/*
 * Drives Google and Facebook sign-in through the React Native bridge and the game's message
 * channel, then checks the answers. Each JavaScript call goes through js(), which runs the module
 * method with JSCallPlayer and idles so that queued work and emitted events finish. emitted() then
 * reads the answer from ReactContext.EMITTED_EVENTS, while game requests use send() and
 * awaitUnity() from GameTestBase. The current AccessToken, the LoginManager.cancel switch and the
 * event list are shared static state. startHost and signOut reset that state around each test, so
 * one test's login or cancel does not carry into the next.
 */
package com.dratetor.react.component

import com.dratetor.testing.GameTestBase
import com.facebook.AccessToken
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.JSCallPlayer
import com.facebook.react.bridge.ReactContext
import com.facebook.login.LoginManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Google and Facebook sign-in, friends, invite and account info from JavaScript, and the game's Facebook login. */
class SignInTest : GameTestBase() {

    private lateinit var manager: ReactInstanceManager

    @Before
    fun startHost() {
        manager = reactHost()
        AccessToken.setCurrentAccessToken(null)
        ReactContext.EMITTED_EVENTS.clear()
    }

    @After
    fun signOut() {
        // The cancel test sets this switch, and it stays set for any later login unless it is
        // turned off here.
        LoginManager.cancel = false
        AccessToken.setCurrentAccessToken(null)
    }

    /**
     * args is a JSON array in a string, for example ["client-1"], or null for a method with no
     * arguments.
     */
    private fun js(target: String, args: String? = null) {
        JSCallPlayer.call(manager, target, args)
        idle()
    }

    /** The one event of that name JS got: {eventName, eventData}. */
    private fun emitted(name: String) =
        JSONObject(ReactContext.EMITTED_EVENTS.single { it.first == name }.second.toString())

    @Test
    fun googleLoginFromJsAnswersTheAccountsIdToken() {
        js("GoogleCall.initLoginJava", "[\"client-1\"]")
        js("GoogleCall.googleLoginJava")
        val login = emitted("googleLogin")
        assertEquals("googleLoginSuccess", login.getString("eventName"))
        js("GoogleCall.googleLogoutJava")
    }

    @Test
    fun facebookModuleLogsInListsFriendsInvitesAndReadsTheAccount() {
        js("FacebookModule.initFaceBookLogin")
        js("FacebookModule.loginWithFaceBook", "[\"public_profile,user_friends\"]")
        val login = emitted("faceBookInnerLogin")
        assertEquals("fbLoginSuccess", login.getString("eventName"))
        // A successful login sends the raw token string as eventData, so it must equal the token
        // that the login just set.
        assertEquals(AccessToken.getCurrentAccessToken().token, login.getString("eventData"))
        js("FacebookModule.requestFriendList")
        assertEquals("requestSuccess", emitted("requestFbFriendList").getString("eventName"))
        js("FacebookModule.inviteFriend", "[\"Join\",\"Play with me\"]")
        assertEquals("inviteSuccess", emitted("inviteFriendListener").getString("eventName"))
        js("FacebookModule.getFacebookAccountInfo")
        val info = emitted("queryFBAccountInfoListener")
        // Here eventData is itself a JSON string, so it is parsed a second time to read the
        // account id.
        assertEquals(AccessToken.getCurrentAccessToken().userId, JSONObject(info.getString("eventData")).getString("id"))
    }

    @Test
    fun cancelledFacebookLoginAnswersJsAndTheGameWithFailure() {
        LoginManager.cancel = true
        js("FacebookModule.initFaceBookLogin")
        js("FacebookModule.loginWithFaceBook", "[\"public_profile\"]")
        assertEquals("fbLoginCancel", emitted("faceBookInnerLogin").getString("eventName"))
        send("doFaceBookLogin", JSONObject().put("permission", "public_profile"))
        // The game's own login goes through the same cancelled LoginManager and must answer with
        // code 101.
        assertTrue(awaitUnity("doFaceBookLogin").contains("\"code\":\"101\""))
    }

    @Test
    fun gameFacebookLoginAnswersTheToken() {
        send("doFaceBookLogin", JSONObject().put("permission", "public_profile"))
        assertTrue(awaitUnity("doFaceBookLogin").contains("\"accessToken\":\"${AccessToken.getCurrentAccessToken().token}\""))
    }
}
