/*
 * Exercises the tools that ToolHelper hands out. The game proxy tool answers Unity, or the Cocos
 * Lua and JS bridges when enterType is 0. The file tool reads and writes the SDK config on
 * external storage. Each test sets enterType or the storage permissions it needs.
 */
package sdk.proxy.component

import android.Manifest
import android.os.Environment
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.pool.ProxyPool
import com.dratetor.testing.GameTestBase
import java.io.File
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ToolComponentsTest : GameTestBase() {

    @Test
    fun resultsReachUnityOrTheCocosLuaAndJsBridges() {
        val tool = ToolHelper.gameProxyTool()!!
        tool.callUnity("doTest", "100", mapOf("a" to 1), "ok")
        // Unity messages carry this prefix before the JSON, and eventData holds code, obj and msg
        // as they were passed.
        val data = JSONObject(awaitUnity("doTest").removePrefix("SDKProxyManager.OnMsgFromSDKProxy ")).getJSONObject("eventData")
        assertEquals(listOf("100", 1, "ok"), listOf(data.getString("code"), data.getJSONObject("obj").getInt("a"), data.getString("msg")))
        val project = ProxyPool.instance.projectInfo
        // With enterType 0, onProxyToGame reaches both Cocos bridges. The finally sets it back to
        // 1.
        project.enterType = 0
        try {
            Cocos2dxLuaJavaBridge.RECEIVED.clear()
            Cocos2dxJavascriptJavaBridge.RECEIVED.clear()
            tool.onProxyToGame("pay", tool.createEventWithSuccess("pay", mapOf("id" to 1), "ok"))
            idle()
            // The Lua bridge gets the callback name followed by event JSON with event and params,
            // and the JS bridge gets a message whose msgType is sdkCallback.
            assertEquals(listOf("OnProxyToGameEvent {\"event\":\"pay\",\"params\":{\"id\":1}}"), Cocos2dxLuaJavaBridge.RECEIVED)
            assertTrue(Cocos2dxJavascriptJavaBridge.RECEIVED.single().contains("\"msgType\":\"sdkCallback\",\"event\":\"pay\""))
        } finally {
            project.enterType = 1
        }
    }

    @Test
    fun fileToolReadsBackWhatItWroteOnlyWithStoragePermission() {
        val fileTool = ToolHelper.fileTool()!!
        val config = File(Environment.getExternalStorageDirectory(), "hwy/${activity.packageName}.sdk_proxy.config")
        shadowOf(activity.application).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // With storage permissions denied, the write leaves nothing to read, so readFile returns
        // an empty string.
        fileTool.writeFile("{\"denied\":1}")
        assertEquals("", fileTool.readFile())
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        fileTool.writeFile("{\"a\":1}")
        assertEquals("{\"a\":1}", fileTool.readFile())
        // The config file is hwy/<package>.sdk_proxy.config under external storage.
        assertEquals("{\"a\":1}", config.readText())
        // getFileMD5ToString returns the digest as uppercase hex. The file hashed here holds the
        // single character a.
        assertEquals("0CC175B9C0F1B6A831C399E269772661", fileTool.getFileMD5ToString(File(config.parentFile, "x").apply { writeText("a") }))
    }

    @Test
    fun createFileMakesTheFoldersOfANewFileSoItCanBeWritten() {
        // createFile makes the missing logs folder, so the write that follows succeeds.
        val file = ToolHelper.fileTool()!!.createFile(File(activity.filesDir, "logs/today.txt").path)
        file.writeText("a")
        assertEquals("a", file.readText())
    }
}
