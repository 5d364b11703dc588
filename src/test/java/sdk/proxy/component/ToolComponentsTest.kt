package sdk.proxy.component

import android.Manifest
import android.os.Environment
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.pool.ProxyPool
import com.dratetor.standin.StandInServer
import com.dratetor.testing.GameTestBase
import com.unity3d.player.UnityPlayer
import java.io.File
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import sdk.proxy.protocol.DownloadToolProtocol

class ToolComponentsTest : GameTestBase() {

    @Test
    fun resultsReachUnityOrTheCocosLuaAndJsBridges() {
        val tool = ToolHelper.gameProxyTool()!!
        tool.callUnity("doTest", "100", mapOf("a" to 1), "ok")
        val data = JSONObject(awaitUnity("doTest").removePrefix("SDKProxyManager.OnMsgFromSDKProxy ")).getJSONObject("eventData")
        assertEquals(listOf("100", 1, "ok"), listOf(data.getString("code"), data.getJSONObject("obj").getInt("a"), data.getString("msg")))
        val project = ProxyPool.instance.projectInfo
        project.enterType = 0
        try {
            Cocos2dxLuaJavaBridge.RECEIVED.clear()
            Cocos2dxJavascriptJavaBridge.RECEIVED.clear()
            tool.onProxyToGame("pay", tool.createEventWithSuccess("pay", mapOf("id" to 1), "ok"))
            idle()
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
        fileTool.writeFile("{\"denied\":1}")
        assertEquals("", fileTool.readFile())
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        fileTool.writeFile("{\"a\":1}")
        assertEquals("{\"a\":1}", fileTool.readFile())
        assertEquals("{\"a\":1}", config.readText())
        assertEquals("0CC175B9C0F1B6A831C399E269772661", fileTool.getFileMD5ToString(File(config.parentFile, "x").apply { writeText("a") }))
    }

    @Test
    fun reflectToolInvokesStaticAndTargetMethodsAndSwallowsFailures() {
        val reflect = ToolHelper.reflectTool()!!
        UnityPlayer.RECEIVED.clear()
        reflect.invoke("com.unity3d.player.UnityPlayer", "UnitySendMessage", arrayOf("G", "M", "m1"))
        reflect.invoke("com.unity3d.player.UnityPlayer", "UnitySendMessage", arrayOf(String::class, String::class, String::class), "G", "M", "m2")
        assertEquals(listOf("G.M m1", "G.M m2"), UnityPlayer.RECEIVED)
        val sb = StringBuilder("ab")
        assertEquals(2, reflect.invoke("java.lang.CharSequence", "length", sb, arrayOf<Class<*>>()))
        assertEquals("abc", reflect.invoke("java.lang.StringBuilder", "append", sb, arrayOf(String::class), "c").toString())
        assertNull(reflect.invoke("no.such.Engine", "call", arrayOf<Any>()))
        assertNull(reflect.invoke("com.unity3d.player.UnityPlayer", "UnitySendMessage", arrayOf<Any>(1, 2, 3)))
    }

    @Test
    fun stringAndAppToolRules() {
        val strings = ToolHelper.stringTool()!!
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", strings.MD5(""))
        assertEquals("900150983cd24fb0d6963f7d28e17f72", strings.MD5("abc"))
        assertTrue(strings.isEmpty(null) && strings.isEmpty(" ") && !strings.isEmpty("a"))
        assertTrue(ToolHelper.appTool()!!.useSdkJson())
    }

    @Test
    fun downloadToolSavesTheFileOrReportsTheErrorAndInstallsThroughTheProvider() {
        server.handle("/tools-test/", StandInServer.Handler { StandInServer.Response(200, "application/octet-stream", "APK".toByteArray()) })
        val results = mutableListOf<String>()
        val listener = object : DownloadToolProtocol.LoadFileListener {
            override fun loadComplete(fileName: String) { results.add(File(fileName).name + ":" + File(fileName).readText()) }
            override fun loadError(errorMsg: String) { results.add("error") }
        }
        ToolHelper.downloadTool()!!.downloadApk("http://localhost:${StandInServer.PORT}/tools-test/game.apk", listener)
        ToolHelper.downloadTool()!!.downloadApk("http://localhost:${StandInServer.PORT}/missing/game.apk", listener)
        for (i in 0 until 200) { if (results.size == 2) break; idle(); Thread.sleep(25) }
        assertEquals(setOf("game.apk:APK", "error"), results.toSet())
        ToolHelper.downloadTool()!!.installApk(File(activity.getExternalFilesDir("Download"), "game.apk").absolutePath)
        val install = shadowOf(activity.application).nextStartedActivity
        assertEquals("content://${activity.packageName}.update.provider/external_files/Download/game.apk", install.data.toString())
        assertEquals("APK", activity.contentResolver.openInputStream(install.data!!)!!.bufferedReader().readText())
    }
}
