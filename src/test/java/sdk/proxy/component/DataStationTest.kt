package sdk.proxy.component

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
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
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(HWYBrowserActivity::class.java.name, intent.component!!.className)
        val browserActivity = Robolectric.buildActivity(HWYBrowserActivity::class.java, intent).setup()
        val webView = (ShadowDialog.getLatestDialog() as Browser).browserLayout.webView
        return browserActivity to webView
    }

    private fun texts(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else listOfNotNull((view as? TextView)?.text?.toString())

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
        val url = awaitUrl(webView, "token=")
        assertTrue(url, url.startsWith("http://localhost:18080/browser/station?from=game&appid="))
        assertTrue(url, url.contains("&uid=1001&") && url.contains("&oprid=2001&") && url.contains("&mac="))
        val token = server.received.last { it.path == "/usdk/token" }.form()
        assertEquals(listOf("Ann", "Android" + android.os.Build.VERSION.RELEASE, android.os.Build.MODEL),
                listOf(token["rolename"], token["os"], token["model"] ?: android.os.Build.MODEL))
        browserActivity.pause().stop().destroy()
        assertTrue(awaitUnity("doCloseDataStation").contains("\"code\""))
    }

    @Test
    fun withoutARoleTheTokenServiceRefusesAndTheErrorPageShowsInTheProjectsLanguage() {
        set("passport", "1001")
        set("roleID", "0")
        val (_, webView) = openStation()
        for (i in 0 until 40) { idle(); Thread.sleep(25) }
        assertEquals(null, shadowOf(webView).lastLoadedUrl)
        assertTrue(server.received.any { it.path == "/usdk/token" })
        // in the project's language, "us"
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.startsWith("The requested URL could not be retrieved") })
    }
}
