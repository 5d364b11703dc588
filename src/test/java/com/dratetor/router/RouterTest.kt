/*
 * Tests the router's registration and dispatch. One Probe component is registered by hand with
 * initComponent, adjustComponent, initEvent and initAutowired; the tests then send events, read
 * and write values, and drive an activity's lifecycle. Probe appends each call it receives to
 * calls, so tests clear that list and compare the exact sequence. The probe lives in the companion
 * object and stays registered across tests, so registerProbe registers it only once.
 */
package com.dratetor.router

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.component.SetInformationComponent
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import com.dratetor.router.process.inject
import com.dratetor.router.service.ServiceLoader
import com.dratetor.router.utils.Params
import com.dratetor.testing.GameTestBase
import org.cocos2dx.javascript.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric

class RouterTest : GameTestBase() {

    /**
     * Appends one string per lifecycle call or event it handles. In init and onCreate it also
     * notes whether activity is already set, and whether it is the activity passed in.
     */
    class Probe : ExtendServiceComponent() {
        val calls = mutableListOf<String>()
        var setInfo: SetInformationComponent? = null

        override fun init(params: Params) { calls.add("init:" + (activity != null)) }
        override fun onCreate(activity: Activity, params: Params) { calls.add("onCreate:" + (this.activity === activity)) }
        override fun onResume() { calls.add("onResume") }
        override fun onPause() { calls.add("onPause") }
        override fun onDestroy() { calls.add("onDestroy") }
        override fun onNewIntent(intent: Intent) { calls.add("onNewIntent") }

        fun noArg() = "no-arg"
        fun withParams(params: Params): String { calls.add("event:" + params.getString("a")); return "ok" }
        fun before(data: String) { calls.add("before:$data") }
        fun after(data: String) { calls.add("after:$data") }
        /**
         * Reports whether it runs on the main looper, so probeUi's answer shows which thread the
         * router chose.
         */
        fun onUi(data: String) = (Looper.myLooper() == Looper.getMainLooper()).toString() + ":" + data
    }

    class ProbeModule {
        var setInfo: SetInformationComponent? = null
        /**
         * inject in the constructor fills setInfo from what initAutowired recorded for this class
         * name.
         */
        init { inject() }
    }

    companion object {
        val probe = Probe()
    }

    @Before
    fun registerProbe() {
        // A non-empty title shows that registration already ran in this JVM, so the probe's events
        // are not registered twice.
        if (probe.title.isNotEmpty()) return
        initComponent(probe, 0, "probe")
        adjustComponent(probe, "default", "router test probe")
        // Entries are separated by backticks and fields by semicolons: event name, method,
        // parameter class, a number, thread mode, parameter name and an optional description. The
        // before_ and after_ entries attach to probeParams, and probeUi is marked UI.
        initEvent("probeNoArg;noArg;;0;DEFAULT;;`probeParams;withParams;com.dratetor.router.utils.Params;0;DEFAULT;params;" +
                "`before_probeParams;before;java.lang.String;0;DEFAULT;data;`after_probeParams;after;java.lang.String;0;DEFAULT;data;" +
                "`probeUi;onUi;java.lang.String;0;UI;data;description``", probe)
        // The first call fills the setInfo field of the live probe. The second records that field
        // for ProbeModule by class name, to be filled when an instance calls inject.
        initAutowired("setInfo", probe, "com.dratetor.router.component.SetInformationComponent")
        initAutowired("setInfo", ProbeModule::class.java.name, "com.dratetor.router.component.SetInformationComponent")
    }

    @Test
    fun gameValuesLandInThePoolAndUnknownNamesAnswerNothing() {
        set("roleName", "Ann")
        set("passport", "p-7")
        assertEquals("Ann", ProxyPool.instance.roleInfo.name)
        assertEquals("p-7", get("uid"))
        assertEquals("googleplay", get("channelCode"))
        // An event with no registered handler and null data must pass without throwing.
        send("unknownEvent", null)
        // Unknown keys read back as an empty string, while a key with no dedicated meaning is
        // stored and returned as set.
        assertEquals("", get("unknownKey"))
        set("freeKey", "kept")
        assertEquals("kept", get("freeKey"))
    }

    @Test
    fun eventsRouteThroughBeforeAndAfterWithTheirParameterForms() {
        probe.calls.clear()
        send("probeParams", org.json.JSONObject().put("a", "1"))
        // The before and after hooks receive the JSON text as a String, while withParams receives
        // it converted to Params.
        assertEquals(listOf("before:{\"a\":\"1\"}", "event:1", "after:{\"a\":\"1\"}"), probe.calls)
        assertEquals("no-arg", get("probeNoArg"))
    }

    @Test
    fun uiEventsRunOnTheMainThread() {
        var answer: String? = null
        // The call comes from a worker thread while the test thread keeps idling the main looper,
        // so work posted there can run; the worker's end makes its write to answer visible.
        val worker = Thread { answer = ServiceLoader.eventHandler("probeUi", "x") as String? }
        worker.start()
        while (worker.isAlive) { idle(); Thread.sleep(5) }
        assertEquals("true:x", answer)
    }

    @Test
    fun injectionFillsComponentsNowAndRecordedClassesOnInject() {
        val setInfo = com.dratetor.router.helper.ComponentHelper.getComponentByTitle(SetInformationComponent::class.java.name)
        // The same instance is injected into the live probe and into a newly built ProbeModule.
        assertSame(setInfo, probe.setInfo)
        assertSame(setInfo, ProbeModule().setInfo)
        assertNull(com.dratetor.router.helper.ComponentHelper.getComponentByTitle("no.such.Component"))
    }

    @Test
    fun lifecycleReachesComponentsInOrder() {
        probe.calls.clear()
        // setup creates, starts and resumes a second AppActivity. The probe sees init with an
        // activity already set, onCreate with that same activity, and then resume, pause and
        // destroy; stopping adds nothing.
        val second = Robolectric.buildActivity(AppActivity::class.java).setup()
        second.pause().stop().destroy()
        assertEquals(listOf("init:true", "onCreate:true", "onResume", "onPause", "onDestroy"), probe.calls)
    }
}
