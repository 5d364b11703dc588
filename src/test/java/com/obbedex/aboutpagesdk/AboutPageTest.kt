package com.obbedex.aboutpagesdk

import android.view.View
import android.widget.TextView
import com.dratetor.router.pool.ProxyPool
import com.dratetor.testing.GameTestBase
import com.jalvivel.foundation.bean.AppInfoData
import com.jalvivel.foundation.ui.activity.BJMGFActivity
import com.obbedex.aboutpagesdk.ui.AboutPage
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class AboutPageTest : GameTestBase() {

    /**
     * Looks the view up by its resource name at run time; the `!!` turns a missing view into a
     * NullPointerException, which fails the test.
     */
    private fun text(host: BJMGFActivity, name: String): TextView =
            host.findViewById<TextView>(host.resources.getIdentifier(name, "id", host.packageName))!!

    @Test
    fun aboutPageShowsVersionCompanyAndCopyrightAndClosesItsHost() {
        AppInfoData.version = "1.2.3"
        AppInfoData.channel = "tw_googleplay"
        val project = ProxyPool.instance.projectInfo
        // Saved so the shared project info is put back as found, even if showPage throws.
        val area = project.area
        project.area = "cn"
        val host = Robolectric.buildActivity(BJMGFActivity::class.java).setup().get()
        try {
            host.pageManager.showPage(AboutPage(host, host.pageManager, host))
        } finally {
            project.area = area
        }
        val company = text(host, "ft_component_about_page_about_popularize")
        // The version label is expected as "V " plus AppInfoData.version, so "1.2.3" shows as "V
        // 1.2.3".
        assertEquals(listOf("V 1.2.3", "Game operated by the publisher", View.VISIBLE),
                listOf(text(host, "ft_component_about_page_version_TvId").text.toString(), company.text.toString(), company.visibility))
        // The year is read from the clock at run time, so the check holds in whatever year it
        // runs.
        assertTrue(text(host, "ft_component_about_page_aboutCopyRightShowId").text.contains(Calendar.getInstance().get(Calendar.YEAR).toString()))
        host.findViewById<View>(host.resources.getIdentifier("ft_component_about_page_about_closeLlId", "id", host.packageName))!!.performClick()
        assertTrue(host.isFinishing)
    }
}
