/*
 * Reads the game-facing info values through set, get and send, and checks them against Build, the
 * battery broadcast, ProxyPool's shared state and the ft_sdk_info preferences. Fixed values such
 * as the product code and the version name are compared as exact strings.
 */
package com.dratetor.router.component

import android.content.Context
import android.content.Intent
import android.os.Build
import com.dratetor.router.pool.ProxyPool
import com.dratetor.testing.GameTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GameInfoTest : GameTestBase() {

    @Test
    fun gameReadsProjectDeviceAndAccountInfo() {
        set("passport", "p-1001")
        assertEquals("p-1001", get("uid"))
        set("preStatus", "1")
        assertTrue(ProxyPool.instance.isPreStatus())
        assertEquals("3.2.0", get("channelVersion"))
        assertEquals("demo_tw", get("productCode"))
        assertEquals("yc", get("proxyType"))
        assertEquals(Build.VERSION.RELEASE, get("systemVersion"))
        assertEquals(Build.MODEL, get("deviceModel"))
        assertEquals("1.0.0", get("versionName"))
        assertEquals("1", get("versionCode"))
        assertEquals("false", get("isEmulator"))
        assertTrue(get("sdTotalSize").toFloat() > 0f)
        // resolution is width and height joined by an asterisk. deviceLanguage is a lowercase
        // language with an optional uppercase region, as in en-US.
        assertTrue(get("resolution").matches(Regex("\\d+\\*\\d+")))
        assertTrue(get("deviceLanguage").matches(Regex("[a-z]+(-[A-Z]+)?")))
    }

    @Test
    fun plainEventDataReachesItsSetterAsTextAndAGetWritesNothing() {
        send("roleLevel", "13")
        assertEquals("13", ProxyPool.instance.roleInfo.level)
        // Reading passport afterwards must not overwrite the value that send stored.
        send("passport", "pp-9")
        get("passport")
        assertEquals("pp-9", get("uid"))
    }

    @Test
    fun batteryLevelFollowsTheBatteryBroadcast() {
        // The level is the percentage of level over scale: 37 of 50 gives 74.
        activity.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 37).putExtra("scale", 50))
        idle()
        assertEquals("74", get("BatteryLevel"))
    }

    @Test
    fun crashReportWaitsForThePolicyPageInChina() {
        val project = ProxyPool.instance.projectInfo
        val area = project.area
        // The area is switched to cn only for this test and restored in finally, because
        // ProxyPool.instance outlives the test.
        project.area = "cn"
        try {
            val sp = activity.getSharedPreferences("ft_sdk_info", Context.MODE_PRIVATE)
            sp.edit().remove("isShowPrivacyPage").commit()
            // With no isShowPrivacyPage value the crash report is not ready (0); once that value
            // reads policy, it is ready (1).
            assertEquals("0", get("readyInitCrashReport"))
            sp.edit().putString("isShowPrivacyPage", "policy").commit()
            assertEquals("1", get("readyInitCrashReport"))
        } finally {
            project.area = area
        }
    }
}
