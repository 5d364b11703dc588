/*
 * Opens the data station page from the game bridge and follows it into HWYBrowserActivity and the
 * WebView in its Browser dialog. openStation checks the started intent, builds the activity with
 * Robolectric and returns it together with the WebView. awaitUrl polls the WebView's last loaded
 * URL until it contains a given text. Each test sets the passport and role values first, because
 * the page URL and the token request carry them.
 */
package sdk.proxy.component

import android.webkit.WebView
import com.dratetor.testing.GameTestBase
import com.gf.sdk.client.browser.HWYBrowserActivity
import com.gf.sdk.client.browser.widgets.Browser
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class DataStationTest : GameTestBase() {

    private fun openStation(): Pair<org.robolectric.android.controller.ActivityController<HWYBrowserActivity>, WebView> {
        send("doOpenDataStation", JSONObject().put("openUrl", "http://localhost:18080/browser/station?from=game"))
        // The bridge call only starts the activity, so the test builds it itself from the recorded
        // intent.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(HWYBrowserActivity::class.java.name, intent.component!!.className)
        val browserActivity = Robolectric.buildActivity(HWYBrowserActivity::class.java, intent).setup()
        // The WebView is taken from the latest dialog, which must be the Browser.
        val webView = (ShadowDialog.getLatestDialog() as Browser).browserLayout.webView
        return browserActivity to webView
    }

    private fun awaitUrl(webView: WebView, text: String): String {
        for (i in 0 until 200) {
            val url = shadowOf(webView).lastLoadedUrl
            if (url != null && url.contains(text)) return url
            idle()
            Thread.sleep(25)
        }
        throw AssertionError("never loaded $text; last ${shadowOf(webView).lastLoadedUrl}")
    }

    @Test
    fun openEventShowsTheStationWithAccountAndRoleAndClosingAnswersTheGame() {
        set("passport", "1001")
        set("roleID", "2001")
        set("roleName", "Ann")
        val (browserActivity, webView) = openStation()
        // Waits until the loaded URL carries a token. The game's query is kept, and appid, uid,
        // oprid and mac are appended after it.
        val url = awaitUrl(webView, "token=")
        assertTrue(url, url.startsWith("http://localhost:18080/browser/station?from=game&appid="))
        assertTrue(url, url.contains("&uid=1001&") && url.contains("&oprid=2001&") && url.contains("&mac="))
        val token = server.received.last { it.path == "/usdk/token" }.form()
        // The token request's form carries the role name, and os as Android followed by the
        // release.
        assertEquals(listOf("Ann", "Android" + android.os.Build.VERSION.RELEASE), listOf(token["rolename"], token["os"]))
        // Tearing the activity down sends doCloseDataStation back to Unity with a code field.
        browserActivity.pause().stop().destroy()
        assertTrue(awaitUnity("doCloseDataStation").contains("\"code\""))
    }

    @Test
    fun withoutARoleTheTokenServiceRefusesAndTheErrorPageShowsInTheProjectsLanguage() {
        set("passport", "1001")
        set("roleID", "0")
        val (_, webView) = openStation()
        // The error text view is the second child of the WebView's parent.
        val tips = (webView.parent as android.view.ViewGroup).getChildAt(1) as android.widget.TextView
        for (i in 0 until 200) { if (tips.text.contains("-10000001")) break; idle(); Thread.sleep(25) }
        assertTrue(tips.text.toString(), tips.visibility == android.view.View.VISIBLE && tips.text.startsWith("The requested URL could not be retrieved") && tips.text.contains("(-10000001)"))
        // When the token is refused, no URL is loaded, yet the token request was still made.
        assertEquals(null, shadowOf(webView).lastLoadedUrl)
        assertTrue(server.received.any { it.path == "/usdk/token" })
    }
}
