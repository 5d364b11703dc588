/*
 * Checks the update flow that the game's doInit starts, against the test server and Robolectric
 * shadows. Each test sets the installed version code, and may also set the domain list and
 * language, before sending doInit. It then waits for the outcome: the check requests the server
 * received, the uuid saved from the answer, a dialog, or a started activity. mark() records how
 * many requests the server already holds, and requests() looks only past that point. Tests that
 * swap a server handler restore it in finally, so the next test sees the normal endpoints.
 */
package com.dratetor.react.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratetor.router.extra.gen.component.UniversalComponentMediatorKt;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.utils.Params;
import com.dratetor.standin.StandInServer;
import com.dratetor.standin.UpdateEndpoints;
import com.dratetor.testing.GameTestBase;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSCallPlayer;
import com.facebook.react.bridge.ReactContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Issue 7: the update check that the game's doInit goes through (RnForceUpdateComponent, ResponseHandler). */
public class UpdateTest extends GameTestBase {

    private static final String HERE = "localhost:" + StandInServer.PORT;
    private int seen;

    @Before
    public void mark() {
        // The server's request list persists across tests, so only entries from this index on
        // belong to this test.
        seen = server.received.size();
        // Dialog texts are expected in English unless a test changes the language, as the forced
        // and retry cases do.
        ProxyPool.Companion.getInstance().setCurrentLanguageName("us");
    }

    private void versionCode(long code) {
        Context context = RuntimeEnvironment.getApplication();
        // The update check reads this version code from the shadow PackageManager. With
        // LATEST_VERSION the check finds nothing newer, and with 4 the dialog reads "Version 5 is
        // out (you have 4).".
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.setLongVersionCode(code);
    }

    private void domains(String domains) {
        Params params = new Params();
        // Several domains are joined with a backtick, for example "localhost:1`localhost:PORT",
        // and they are tried in that order.
        params.set("domain", domains);
        UniversalComponentMediatorKt.getUniversalComponent().init(params);
    }

    private void doInit(String isUseHttps) throws Exception {
        // Clearing the saved uuid lets awaitAnswer tell a fresh answer apart from an old one,
        // because only a new check answer fills it again.
        ToolHelper.INSTANCE.spTool().setString("yc_proxy_uuid", "");
        send("doInit", new JSONObject().put("is_use_https", isUseHttps));
    }

    /** Requests since the test began whose path ends with suffix, waiting until there are count of them. */
    private List<StandInServer.Request> requests(String suffix, int count) throws InterruptedException {
        List<StandInServer.Request> found = new ArrayList<>();
        // Polls up to 200 times with a 25 ms sleep each time, about five seconds plus idle time.
        // If fewer than count requests match, it returns what it found, so a caller's get(i) fails
        // instead.
        for (int i = 0; i < 200; i++) {
            found.clear();
            List<StandInServer.Request> all;
            // Server threads append to the list while this runs, so the subList view is copied
            // while holding the list's lock.
            synchronized (server.received) {
                all = new ArrayList<>(server.received.subList(seen, server.received.size()));
            }
            for (StandInServer.Request r : all) {
                if (r.path.endsWith(suffix)) found.add(r);
            }
            if (found.size() >= count) break;
            idle();
            Thread.sleep(25);
        }
        // A last idle runs the main-thread work that the matched answers may have queued.
        idle();
        return found;
    }

    /** Waits until a check's answer is taken in: the uuid the server answers is kept (doInit clears it). */
    private void awaitAnswer() throws InterruptedException {
        // Uses the same 200 × 25 ms budget as requests(), and stops as soon as the uuid is
        // non-empty.
        for (int i = 0; i < 200 && ToolHelper.INSTANCE.spTool().getString("yc_proxy_uuid").isEmpty(); i++) {
            idle();
            Thread.sleep(25);
        }
        assertFalse(ToolHelper.INSTANCE.spTool().getString("yc_proxy_uuid").isEmpty());
    }

    private Dialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog that was shown and then dismissed is skipped, so the loop waits for one
            // that is still showing.
            if (dialog != null && dialog.isShowing()) return dialog;
            idle();
            Thread.sleep(25);
        }
        throw new AssertionError("no dialog");
    }

    private static List<TextView> texts(View view, List<TextView> out) {
        // Buttons are TextViews, so their labels are collected along with the other texts, while
        // empty views are left out.
        if (view instanceof TextView && ((TextView) view).length() > 0) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static List<String> texts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        for (TextView view : texts(dialog.getWindow().getDecorView(), new ArrayList<>())) out.add(view.getText().toString());
        // Sorting makes the comparison ignore layout order, and sorted() puts the expected texts
        // through the same sort.
        Collections.sort(out);
        return out;
    }

    private static List<String> sorted(String... texts) {
        List<String> out = new ArrayList<>(List.of(texts));
        Collections.sort(out);
        return out;
    }

    private void click(Dialog dialog, String text) {
        for (TextView view : texts(dialog.getWindow().getDecorView(), new ArrayList<>())) {
            // Only the first view whose text matches exactly is clicked, and idle() then lets the
            // click handler run.
            if (text.contentEquals(view.getText())) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + texts(dialog));
    }

    private Intent awaitStarted() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            // getNextStartedActivity removes the intent it returns, so each intent is seen once.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) return intent;
            idle();
            Thread.sleep(25);
        }
        throw new AssertionError("nothing started");
    }

    @Test
    public void upToDateLetsInitThrough() throws Exception {
        versionCode(UpdateEndpoints.LATEST_VERSION);
        doInit("0");
        Map<String, String> form = requests("/googleplay/v1/demo_tw/checkVersion.do", 1).get(0).form();
        assertEquals("5", form.get("gv"));
        assertEquals("0", form.get("platformId"));
        // Only the length of the signature is checked, not its value.
        assertEquals(32, form.get("sign").length());
        awaitAnswer();
        // No dialog was ever created, because the version code equals the latest one.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateDownloadsChecksAndInstalls() throws Exception {
        // The language is set through the game channel, so the dialog texts come in Chinese.
        send("setLanguage", "tw");
        versionCode(1);
        doInit("0");
        Dialog dialog = awaitDialog();
        // forced: no "later" button, the dialog stays up
        assertEquals(sorted("Version 5 is out (you have 1).", "立即更新", "發現新版本"), texts(dialog));
        click(dialog, "立即更新");
        // The update button downloads the APK and then starts a view intent for the downloaded
        // file.
        Intent install = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name joins the package path segment and the new version, 5.
        assertTrue(install.getData().getPath().endsWith("/demo_tw-5.apk"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void optionalUpdateShowsOncePerDay() throws Exception {
        versionCode(4);
        doInit("0");
        Dialog dialog = awaitDialog();
        assertEquals(sorted("Later", "New version available", "Update now", "Version 5 is out (you have 4)."), texts(dialog));
        // Dismissing the dialog is what lets the second check show that no new dialog appears.
        click(dialog, "Later");
        assertFalse(dialog.isShowing());
        doInit("0");
        // Waits for both checks, this one and the earlier one, so that the second answer has been
        // handled before the dialog is compared.
        requests("/checkVersion.do", 2);
        awaitAnswer();
        // The latest dialog is still the dismissed one, so the second check on the same day
        // created none.
        assertTrue(dialog == ShadowDialog.getLatestDialog());
    }

    @Test
    public void webUpdateOpensBrowserChooser() throws Exception {
        versionCode(2);
        doInit("0");
        click(awaitDialog(), "Update now");
        // Version 2 gets a web page update, which opens a chooser rather than an install.
        Intent chooser = awaitStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://" + HERE + "/update/page/demo_tw", view.getDataString());
    }

    @Test
    public void wrongMd5IsReportedAndNotInstalled() throws Exception {
        // Bytes that differ from the served file make the checksum check fail after the download.
        server.handle("/update/apk/", request -> new StandInServer.Response(200, "application/octet-stream", "tampered".getBytes()));
        try {
            versionCode(1);
            doInit("0");
            click(awaitDialog(), "Update now");
            // The checksum failure is reported to _b.gif with askType 128, and no install intent
            // follows.
            assertEquals("128", requests("_b.gif", 1).get(0).form().get("askType"));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            // Re-registering puts back the normal APK handler for the tests that follow.
            UpdateEndpoints.register(server);
        }
    }

    @Test
    public void failoverHttpsAndRetryDialog() throws Exception {
        // one domain down: the other answers, on every check (failures of an earlier check don't count)
        domains("localhost:1`" + HERE);
        versionCode(UpdateEndpoints.LATEST_VERSION);
        doInit("0");
        // Each check has to answer before the next doInit, or the two checks would overlap.
        awaitAnswer();
        doInit("0");
        awaitAnswer();
        // There is one error report for each check, both for the unreachable first domain.
        List<StandInServer.Request> errors = requests("_b.gif", 2);
        assertEquals("124", errors.get(0).form().get("askType"));
        assertTrue(errors.get(0).form().get("url").startsWith("http://localhost:1/"));
        assertNull(ShadowDialog.getLatestDialog());
        // https (is_use_https "1") to every domain fails: retry dialog, in English for an unknown language
        ProxyPool.Companion.getInstance().setCurrentLanguageName("xx");
        try (SchemeProbe probe = new SchemeProbe()) {
            // The probe is now the only domain. It hangs up after one byte, so every request to it
            // fails.
            domains(probe.domain());
            doInit("1");
            Dialog retry = awaitDialog();
            assertEquals(sorted("Could not check for updates. Please check your network and try again.", "Retry"), texts(retry));
            // Only TLS handshakes reached the probe, which shows that is_use_https "1" switched
            // the scheme.
            assertEquals(Set.of("https"), new HashSet<>(probe.schemes));
            // The third error report, after the two from the failover checks above, names the
            // https URL that failed.
            assertTrue(requests("_b.gif", 3).get(2).form().get("url").startsWith("https://" + probe.domain() + "/"));
        }
    }

    @Test
    public void failureCodeCountsAsAFailedDomain() throws Exception {
        // 127.0.0.1 answers the check with a failure code: alone, the retry dialog; before a working domain, its answer
        String bad = "127.0.0.1:" + StandInServer.PORT;
        String path = "/ycsdk/rest/googleplay/v1/demo_tw/checkVersion.do";
        // The Host header tells the two domains apart, because both resolve to the same local
        // server.
        server.handle(path, request -> request.headers.get("host").startsWith("127.")
                ? StandInServer.Response.json("{\"code\":\"1\",\"msg\":\"busy\"}") : UpdateEndpoints.checkVersion(request));
        try {
            versionCode(UpdateEndpoints.LATEST_VERSION);
            domains(bad);
            doInit("0");
            Dialog retry = awaitDialog();
            assertTrue(texts(retry).contains("Retry"));
            // The retry dialog is dismissed so the next check starts without it.
            retry.dismiss();
            domains(bad + "`" + HERE);
            doInit("0");
            awaitAnswer();
        } finally {
            // This restores the normal checkVersion handler for this path.
            server.handle(path, UpdateEndpoints::checkVersion);
        }
    }

    @Test
    public void jsPluginModule() throws Exception {
        ReactInstanceManager manager = reactHost();
        // isHasPlugin answers true only for the plugin name this build has.
        assertEquals(true, JSCallPlayer.call(manager, "ForceUpdateModule.isHasPlugin", "[\"android_update\"]"));
        assertEquals(false, JSCallPlayer.call(manager, "ForceUpdateModule.isHasPlugin", "[\"toutiao\"]"));
        // The uuid set from JavaScript shows up in the module's constants.
        JSCallPlayer.call(manager, "ForceUpdateModule.setUuid", "[\"js-uuid\"]");
        assertEquals("js-uuid", ((Map<?, ?>) JSCallPlayer.call(manager, "ForceUpdateModule.getConstants", null)).get("uuid"));
        // Clearing the events makes index 0 the first event raised by this update.
        ReactContext.EMITTED_EVENTS.clear();
        JSCallPlayer.call(manager, "ForceUpdateModule.startUpdate", "[\"2\",\"http://" + HERE + "/update/apk/demo-5.apk\",\"\",\"From JS\"]");
        Dialog dialog = awaitDialog();
        // The text passed as the last argument appears as the dialog's message.
        assertEquals(sorted("From JS", "Later", "New version available", "Update now"), texts(dialog));
        click(dialog, "Later");
        // Choosing Later is reported back to JavaScript as a dratetorYcForceUpdate event.
        assertEquals("dratetorYcForceUpdate", ReactContext.EMITTED_EVENTS.get(0).first);
    }
}
