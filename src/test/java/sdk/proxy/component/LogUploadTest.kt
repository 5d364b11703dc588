/*
 * Uploads a screenshot and a log through doUploadLog and reads the toast that reports the outcome.
 * awaitToast polls the latest toast for about five seconds. LogUploadEndpoints.parts splits the
 * multipart upload so the test can check the log text, the image size and the device model.
 */
package sdk.proxy.component

import com.dratetor.standin.LogUploadEndpoints
import com.dratetor.testing.GameTestBase
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class LogUploadTest : GameTestBase() {

    private fun awaitToast(): String {
        for (i in 0 until 200) {
            ShadowToast.getTextOfLatestToast()?.let { return it }
            idle()
            Thread.sleep(25)
        }
        throw AssertionError("no toast")
    }

    @Test
    fun uploadPostsScreenshotAndLogWithDeviceFieldsAndAMissingFileFails() {
        val img = File(activity.filesDir, "shot.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val log = File(activity.filesDir, "game.log").apply { writeText("log line") }
        send("doUploadLog", JSONObject().put("imgPath", img.path).put("logPath", log.path))
        // The first text marks success. ShadowToast.reset clears it so the next wait sees only the
        // new toast, and a missing image path ends with the failure text.
        assertEquals("上传成功", awaitToast())
        val parts = LogUploadEndpoints.parts(server.received.last { it.path == "/collect/ad/img/log/upload" })
        // The image file was written with three bytes, so imgFile must hold 3 bytes.
        assertEquals(listOf("log line", 3, android.os.Build.MODEL),
                listOf(String(parts["logFile"]!!.content), parts["imgFile"]!!.content.size, String(parts["model"]!!.content)))

        ShadowToast.reset()
        send("doUploadLog", JSONObject().put("imgPath", File(activity.filesDir, "none.png").path).put("logPath", log.path))
        assertEquals("上传失败", awaitToast())
    }
}
