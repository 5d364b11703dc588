/*
 * Starts the game activity under Robolectric in a chosen area. It follows the policy dialog and
 * the splash through the answers sent to Unity and the requests made to the test server. start()
 * sets the area, starts the server and builds AppActivity. restart() builds a fresh activity while
 * keeping the server and the stored preferences, which is how the next-start cases see what the
 * first start saved. pump() advances the main looper's clock so splash timers fire, and the area
 * and the server's policy version are put back after each test.
 */
package com.quareria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavel.policy.R;
import com.dratetor.router.extra.gen.component.SplashComponentMediatorKt;
import com.dratetor.router.model.Common;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.utils.Params;
import com.dratetor.standin.SplashEndpoints;
import com.dratetor.standin.StandInServer;
import com.dratetor.testing.GameTestBase;
import com.unity3d.player.UnityPlayer;

import bjm.fastjson.JSONObject;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sdk.proxy.component.SplashComponent;

/**
 * The policy dialog and splash from the start (area "cn", where the policy is on), against the stand-in's policy.
 */
public class PolicySplashTest extends GameTestBase {

    /**
     * The project's area as found before the test; start() changes the shared project info, so
     * restore() puts this value back.
     */
    private String area;

    /** Each test prepares what it needs, then calls start(). */
    @Before
    @Override
    public void startGame() {
        // Overriding startGame with only this replaces the base class's own start before each
        // test, so a test can first set prefs, params or the area.
        area = ProxyPool.Companion.getInstance().getProjectInfo().getArea();
    }

    @After
    public void restore() {
        ProxyPool.Companion.getInstance().getProjectInfo().setArea(area);
        // Tests that move the server's policy version put it back to "1", which the others expect.
        SplashEndpoints.ver = "1";
    }

    /** As GameTestBase starts the game, with a fresh install in the given area. */
    private void start(String area) throws Exception {
        ProxyPool.Companion.getInstance().getProjectInfo().setArea(area);
        declareVideoLength();
        server = StandInServer.start();
        UnityPlayer.RECEIVED.clear();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private void restart() {
        UnityPlayer.RECEIVED.clear();
        // Unlike start(), the server and preferences are kept, so this acts as the next launch of
        // an installed game.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
    }

    private SharedPreferences prefs() {
        // The SDK's stored state is in the preferences file ft_sdk_info; mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ft_sdk_info", 0);
    }

    /** Runs the main looper through ms of time, letting answers from the server arrive. */
    private void pump(long ms) throws InterruptedException {
        // Each step moves the looper's clock 50 ms and sleeps 5 ms of real time; pump(1000) runs
        // 20 steps, and an ms that is not a multiple of 50 rounds up, so pump(30) runs one step.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    private Dialog policyDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The policy dialog is told apart from other dialogs, such as the splash, by its
            // negativeButton view.
            if (d.isShowing() && d.findViewById(R.id.negativeButton) != null) return d;
        }
        return null;
    }

    private Dialog awaitPolicyDialog() throws InterruptedException {
        // Waits up to 100 pumps of 50 ms, five seconds of looper time.
        for (int i = 0; i < 100 && policyDialog() == null; i++) pump(50);
        assertNotNull("no policy dialog", policyDialog());
        return policyDialog();
    }

    private String content(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.policy_content_txt)).getText().toString();
    }

    private void agree(Dialog dialog) throws InterruptedException {
        // Here negativeButton is the agreeing button: policyResult comes only after it, while
        // positiveButton shows a toast and keeps the dialog open.
        dialog.findViewById(R.id.negativeButton).performClick();
        awaitUnity("policyResult");
    }

    @Test
    public void freshInstallShowsPolicyAgreeAnswersAndPlaysSplash() throws Exception {
        start("cn");
        Dialog dialog = awaitPolicyDialog();
        TextView text = dialog.findViewById(R.id.policy_content_txt);
        System.out.println("[screen] " + ((TextView) dialog.findViewById(R.id.policy_title_txt)).getText() + ": " + text.getText());
        assertEquals("Before you play, please read the User Agreement and the Privacy Policy (version 1).", content(dialog));
        // The text holds two clickable links; the second, links[1], opens the privacy page in a
        // new activity with the address in its url extra.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(text);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").endsWith("/policy/page/privacy"));

        dialog.findViewById(R.id.positiveButton).performClick();
        // Declining shows this toast, keeps the dialog shown and sends no policyResult.
        assertEquals("需要您同意后，我们才可以为您提供服务~", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(unity().toString().contains("policyResult"));

        agree(dialog);
        assertFalse(dialog.isShowing());
        // Agreeing stores "policy" under isShowPrivacyPage, which the next start reads in order to
        // skip the dialog.
        assertEquals("policy", prefs().getString("isShowPrivacyPage", ""));

        pump(300);
        Dialog splash = ShadowDialog.getLatestDialog();
        ViewGroup box = splash.findViewById(R.id.splash_view_manage);
        // Child 0 of the splash box is the image; the video view is added later as child 1.
        assertTrue(splash.isShowing() && box.getChildAt(0) instanceof ImageView);
        // the game's close waits for the splash: the image for 1 s, then the 1 s video
        send("u3dCloseSplash", null);
        // At 1.2 s the image second has passed and the video view is in place, but
        // sdkSplashFinished still waits for the video to end.
        pump(1200);
        assertTrue(box.getChildAt(1) instanceof SurfaceView);
        assertFalse(unity().toString().contains("sdkSplashFinished"));
        pump(1000);
        awaitUnity("sdkSplashFinished");
        assertFalse(splash.isShowing());
        // A splash that plays through sends no splashVideo report;
        // aFailedSplashWithoutAMessageIsStillReported checks that a failed one does.
        for (StandInServer.Request r : server.received) assertFalse(r.path, "splashVideo".equals(r.form().get("url")));
    }

    @Test
    public void nextStartShowsNoDialogAndAnswersTheStoredLinks() throws Exception {
        start("cn");
        agree(awaitPolicyDialog());
        restart();
        // With the agreement already stored, the result is sent on start without showing a dialog.
        awaitUnity("policyResult");
        pump(500);
        assertNull(policyDialog());
        send("doShowPrivacyPage", null);
        String answer = awaitUnity("doShowPrivacyPage");
        // The answer carries a userAgreement entry with the agreement page address.
        assertTrue(answer, answer.contains("userAgreement") && answer.contains("/policy/page/agreement"));
    }

    @Test
    public void serverDownShowsTheBundledPolicy() throws Exception {
        int port;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so policy requests to it fail and the bundled text is shown.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Both policy addresses are pointed at the closed port and restored in finally, because
        // the component params outlive the test.
        Params params = (Params) SplashComponentMediatorKt.getSplashComponent().getParam(Common.COMPONENT_PARAMS);
        String official = params.getString("xyLinkOfficial");
        String p1 = params.getString("p1");
        params.set("xyLinkOfficial", "http://localhost:" + port + "/policy/xy.json");
        params.set("p1", "http://localhost:" + port + "/policy/xy.json");
        try {
            start("cn");
            // The bundled text carries no version, unlike the server's "(version 1)".
            assertEquals("Before you play, please read the User Agreement and the Privacy Policy.", content(awaitPolicyDialog()));
        } finally {
            params.set("xyLinkOfficial", official);
            params.set("p1", p1);
        }
    }

    @Test
    public void newerVersionOnServerShowsTheUpdateDialogOnTheStartAfter() throws Exception {
        start("cn");
        agree(awaitPolicyDialog());
        SplashEndpoints.ver = "2";
        restart();
        // The first start after the server moves to version 2 only sets localUpdateLabel and shows
        // no dialog; the update dialog comes on the start after that.
        for (int i = 0; i < 100 && !prefs().getBoolean("localUpdateLabel", false); i++) pump(50);
        assertTrue(prefs().getBoolean("localUpdateLabel", false));
        assertNull(policyDialog());

        restart();
        Dialog update = awaitPolicyDialog();
        assertTrue(content(update), content(update).contains("have changed (version 2)"));
        agree(update);
        // Agreeing to the update clears the mark.
        assertFalse(prefs().getBoolean("localUpdateLabel", false));
    }

    @Test
    public void storedPolicyWithoutAgreeTipsStillAnswers() throws Exception {
        // Stores an agreement and a policy JSON whose cn entry is empty; commit() writes at once,
        // before start reads them.
        prefs().edit().putString("isShowPrivacyPage", "policy").putString("nativeJsonKeyName", "{\"ver\":\"1\",\"cn\":{}}").commit();
        start("cn");
        awaitUnity("policyResult");
    }

    @Test
    public void otherAreasSkipThePolicy() throws Exception {
        // In area tw the policy is off: no dialog is shown, yet policyResult is sent and the
        // agreement is stored as given.
        start("tw");
        awaitUnity("policyResult");
        pump(500);
        assertNull(policyDialog());
        assertEquals("policy", prefs().getString("isShowPrivacyPage", ""));
    }

    @Test
    public void aFailedSplashWithoutAMessageIsStillReported() throws Exception {
        start("tw");
        ((SplashComponent) ComponentPool.getInstance().getComponent(SplashComponent.class.getName())).splashResult(false, null);
        // A failed splash with a null message still reaches the server as a splashVideo report.
        for (int i = 0; i < 100 && !reported("splashVideo"); i++) pump(50);
        assertTrue(reported("splashVideo"));
    }

    private boolean reported(String url) {
        // Locks the received list while scanning, since requests can be added to it while this
        // loop runs.
        synchronized (server.received) {
            for (StandInServer.Request r : server.received) if (url.equals(r.form().get("url"))) return true;
        }
        return false;
    }

    @Test
    public void splashEndsAtItsTimeout() throws Exception {
        final List<String> results = new ArrayList<>();
        // Uses the SDK directly on a plain Activity, with the image set to 5000 ms and the timeout
        // set to 1, which the pumps below show to be one second.
        PolicySplashConfig config = new PolicySplashConfig();
        config.setTypeEnum(SplashTypeEnum.IMAGE);
        config.setImageList("bjm_splash");
        config.setImageSplashDelay(5000);
        config.setSplashTimeout(1);
        PolicySplashSDK.getInstance().initSDK(Robolectric.buildActivity(Activity.class).setup().get(), config, new PolicySplashListener() {
            @Override
            public void policyResult(JSONObject jsonObject) {
            }

            @Override
            public void splashResult(boolean shouldClose, String message) {
                results.add(shouldClose + " " + message);
            }
        });
        PolicySplashSDK.getInstance().startSplash();
        // At 900 ms nothing has been reported; by 1100 ms the timeout has ended the splash with
        // shouldClose false and the message "splash timeout 1s".
        pump(900);
        assertTrue(results.isEmpty());
        pump(200);
        assertEquals("[false splash timeout 1s]", results.toString());
    }
}
