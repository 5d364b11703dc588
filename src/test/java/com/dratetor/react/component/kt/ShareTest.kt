/*
 * Drives the share component through the game's doShare, doSystemShare and faceBookShare events
 * and through JS module calls, then inspects what Robolectric recorded: the latest ShareDialog and
 * its grid, the intents started, toasts, the answers delivered to UnityPlayer and the requests the
 * local server received. grid and choose pick a platform from the dialog's adapter the way a tap
 * would, and started and chosen then read the intent that resulted. Tests that send two shares
 * clear UnityPlayer.RECEIVED between them so that awaitUnity cannot match the earlier answer.
 */
package com.dratetor.react.component.kt

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.widget.GridView
import android.widget.TextView
import com.dratetor.react.component.kt.model.ShareItem
import com.dratetor.react.component.kt.ui.ShareDialog
import com.dratetor.react.component.share.R
import com.dratetor.router.protocol.function.share.SharePlatformType
import com.dratetor.testing.GameTestBase
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.JSCallPlayer
import com.facebook.react.bridge.ReactContext
import com.unity3d.player.UnityPlayer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class ShareTest : GameTestBase() {

    private val line = "jp.naver.line.android"
    private val whatsapp = "com.whatsapp"

    /**
     * Registers a bare PackageInfo with the shadow package manager, so the package manager reports
     * that package as installed to the code under test.
     */
    private fun install(pkg: String) =
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = pkg })

    /**
     * Builds the event's JSON object from string pairs; with no pairs the event still carries an
     * empty object.
     */
    private fun share(event: String, vararg pairs: Pair<String, String>) {
        val data = JSONObject()
        pairs.forEach { data.put(it.first, it.second) }
        send(event, data)
    }

    private fun grid(): GridView {
        // Throws ClassCastException if the last dialog shown is not a ShareDialog, and the
        // isShowing check fails the test if that dialog was already dismissed.
        val dialog = ShadowDialog.getLatestDialog() as ShareDialog
        assertTrue(dialog.isShowing)
        return dialog.findViewById(R.id.grid_view)!!
    }

    private fun choose(type: SharePlatformType) {
        val grid = grid()
        // Finds the adapter position of the wanted platform; first throws NoSuchElementException
        // when the dialog does not offer it. Clicking with a null view and id 0 reaches the grid's
        // item click listener, and idle then runs whatever it posted to the main looper.
        val position = (0 until grid.adapter.count).first { (grid.adapter.getItem(it) as ShareItem).type == type }
        grid.performItemClick(null, position, 0)
        idle()
    }

    /**
     * Pops the next recorded started intent, or returns null when none is left, so a later call
     * never sees the same intent twice.
     */
    private fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The intent inside the chooser that was started last. */
    private fun chosen(): Intent {
        val chooser = started()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    /**
     * Rewrites a three-byte file in the cache directory on every call; only its path and name are
     * checked downstream.
     */
    private fun imageFile() = File(activity.cacheDir, "shot.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }

    @Test
    fun doShareOffersThePresentPlatformsInOrder() {
        share("doShare", "content" to "hi")
        val grid = grid()
        val items = (0 until grid.adapter.count).map { grid.adapter.getItem(it) as ShareItem }
        // Nothing is installed in this test, yet the grid lists these three platforms in this
        // order.
        assertEquals(listOf(SharePlatformType.facebook, SharePlatformType.whatsapp, SharePlatformType.line), items.map { it.type })
        // The titles come from each item's rendered view, so they check the adapter's binding and
        // not only the model.
        val titles = (0 until grid.adapter.count).map {
            (grid.adapter.getView(it, null, grid).findViewById<TextView>(R.id.textView))!!.text.toString()
        }
        assertEquals(listOf("Facebook", "WhatsApp", "LINE"), titles)
    }

    @Test
    fun choosingLineSendsTheTextAndAnswersTheGame() {
        install(line)
        share("doShare", "shareType" to "Text", "title" to "T", "content" to "hello")
        choose(SharePlatformType.line)
        val intent = chosen()
        // The chooser wraps a plain ACTION_SEND addressed by component to the LINE package,
        // carrying the content, not the title, as its text.
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals(line, intent.component!!.packageName)
        assertEquals("hello", intent.getStringExtra(Intent.EXTRA_TEXT))
        // The dialog closes once a platform is picked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The answer names the platform as Line; throughout these tests code 100 goes with success
        // and 101 with failure.
        val answer = awaitUnity("\"platform\":\"Line\"")
        assertTrue(answer, answer.contains("doShare") && answer.contains("100"))
    }

    @Test
    fun lineAndWhatsappImagesGoThroughTheirProviders() {
        install(line)
        install(whatsapp)
        val image = imageFile()
        // An Http share with an image path: the intent to LINE carries the file through the LINE
        // provider's authority and still carries the content as text.
        share("doShare", "shareType" to "Http", "imagePath" to image.path, "content" to "see")
        choose(SharePlatformType.line)
        val toLine = chosen()
        val lineUri = toLine.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.dratetor.sdkproxy.line.native.provider", lineUri.authority)
        assertEquals("see", toLine.getStringExtra(Intent.EXTRA_TEXT))

        share("doShare", "shareType" to "Image", "imagePath" to image.path)
        choose(SharePlatformType.whatsapp)
        // WhatsApp is reached directly by package rather than through a chooser, and the URI keeps
        // the file's name as its last segment.
        val toWhatsapp = started()!!
        assertEquals(whatsapp, toWhatsapp.`package`)
        val uri = toWhatsapp.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.dratetor.sdkproxy.whatsapp.native.provider", uri.authority)
        assertEquals("shot.jpg", uri.lastPathSegment)
        awaitUnity("\"platform\":\"WhatsApp\"")
    }

    @Test
    fun aMissingAppToastsInTheSetLanguageAndAnswersFailure() {
        // With the language set to cn the toast uses that language's text, and no activity starts
        // because LINE is not installed in this test.
        send("setLanguage", "cn")
        share("doShare", "content" to "hi")
        choose(SharePlatformType.line)
        assertEquals("未安装LINE，无法分享", ShadowToast.getTextOfLatestToast())
        assertNull(started())
        val answer = awaitUnity("\"platform\":\"Line\"")
        assertTrue(answer, answer.contains("101"))
    }

    @Test
    fun anUnknownShareTypeAnswersFailureWithoutDialog() {
        // Comparing identities shows that no new dialog appeared for the unknown type.
        val before = ShadowDialog.getLatestDialog()
        share("doShare", "shareType" to "Video")
        assertTrue(before === ShadowDialog.getLatestDialog())
        val answer = awaitUnity("unknown shareType Video")
        assertTrue(answer, answer.contains("doShare") && answer.contains("101"))
    }

    @Test
    fun systemShareStartsAChooserForTextOnly() {
        share("doSystemShare", "title" to "T", "content" to "plain")
        val intent = chosen()
        // A text system share opens the system chooser with a text/plain intent.
        assertEquals("text/plain", intent.type)
        assertEquals("plain", intent.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(awaitUnity("\"platform\":\"system\"").contains("100"))

        // Clears the earlier answer so that the next awaitUnity can only match the image share's
        // answer.
        UnityPlayer.RECEIVED.clear()
        share("doSystemShare", "shareType" to "Image", "imagePath" to imageFile().path)
        // An image system share starts nothing and answers with 101.
        assertNull(started())
        assertTrue(awaitUnity("\"platform\":\"system\"").contains("101"))
    }

    @Test
    fun faceBookShareAnswersWithItsPlatformAndNoTwitterBeacon() {
        share("faceBookShare", "shareType" to "Http", "url" to "https://example.org/a", "content" to "q")
        // faceBookShare answers under the doShare event: with a url the code is 100, and without
        // one it is 101.
        assertTrue(awaitUnity("doShare").contains("\"code\":\"100\",\"obj\":{\"platform\":\"Facebook\"}"))
        UnityPlayer.RECEIVED.clear()
        share("faceBookShare", "shareType" to "Http", "content" to "no link")
        assertTrue(awaitUnity("doShare").contains("\"code\":\"101\",\"obj\":{\"platform\":\"Facebook\"}"))
        // Gives any request sent asynchronously time to reach the server before checking that none
        // carries Twitter in its eb form field; the list is read under its own lock.
        Thread.sleep(300)
        assertFalse(synchronized(server.received) { server.received.any { it.form()["eb"] == "Twitter" } })
    }

    @Test
    fun jsShareModulesAnswer() {
        install(whatsapp)
        val manager = reactHost()
        // The host is resumed with the activity before the call, and the emitted events are
        // cleared so that last() belongs to this call.
        manager.onHostResume(activity)
        ReactContext.EMITTED_EVENTS.clear()
        JSCallPlayer.call(manager, "WhatsappModule.shareText", "[{\"content\":\"from js\"}]")
        idle()
        val intent = started()!!
        assertEquals(whatsapp, intent.`package`)
        assertEquals("from js", intent.getStringExtra(Intent.EXTRA_TEXT))
        // The module reports the share through a whatsappShareCallbackListener event whose payload
        // is 0.
        assertEquals("whatsappShareCallbackListener" to 0, ReactContext.EMITTED_EVENTS.last().let { it.first to it.second })

        JSCallPlayer.RESOLVED.clear()
        JSCallPlayer.call(manager, "SharePluginModule.isAppInstall", "[\"$whatsapp\"]")
        JSCallPlayer.call(manager, "SharePluginModule.isAppInstall", "[\"$line\"]")
        // RESOLVED keeps call order: WhatsApp was installed at the top of this test and LINE was
        // not.
        assertEquals(listOf<Any?>(true, false), JSCallPlayer.RESOLVED)
    }
}
