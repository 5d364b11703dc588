package com.dratetor.router.launcher;

import com.GF.framework.SDKProxyManager;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.function.react.ReactHelperProtocol;
import com.dratetor.standin.StandInServer;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSCallPlayer;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.obbedex.aboutpagesdk.ui.AboutPage;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app as the engine would and plays a script of game calls, one a line:
 * "send {json}", "set key value", "get key". Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    private static android.app.Activity activity;
    private static BJMGFActivity pageHost;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("start.script", "examples/start.txt");
        StandInServer.start();
        com.dratetor.testing.GameTestBase.declarePhoneFeatures();
        com.dratetor.testing.GameTestBase.declareVideoLength();
        // -Dstart.area=cn plays the start in another area than the config's (the splash video and the policy are cn's)
        String area = System.getProperty("start.area");
        if (area != null) com.dratetor.router.pool.ProxyPool.Companion.getInstance().getProjectInfo().setArea(area);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] parts = line.split(" ", 3);
            switch (parts[0]) {
                case "send":
                    SDKProxyManager.SendToSDKProxy(line.substring(5));
                    break;
                case "set":
                    SDKProxyManager.SetSDKValue(parts[1], parts.length > 2 ? parts[2] : "");
                    break;
                case "get":
                    System.out.println("= " + SDKProxyManager.GetSDKValue(parts[1]));
                    break;
                case "cocos":
                    cocos(parts[1], parts.length > 2 ? parts[2] : null);
                    break;
                case "wait":
                    pause(Long.parseLong(parts[1]));
                    break;
                case "grant":
                    org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(parts[1]);
                    break;
                case "answer":
                    answerPermissions();
                    break;
                case "pick":
                    pick(activity, line.substring(5).split(" "));
                    break;
                case "dialog":
                    System.out.println("= " + dialogTexts(null));
                    break;
                case "click":
                    System.out.println("= " + dialogTexts(line.substring(6)));
                    break;
                case "started":
                    for (android.content.Intent intent; (intent = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                        System.out.println("= " + intent + (intent.getExtras() == null ? "" : " " + intent.getParcelableExtra(android.content.Intent.EXTRA_INTENT)));
                        // Robolectric starts no activity: one of the app's own is opened, as Android would.
                        if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(activity.getPackageName())) {
                            Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent).setup();
                        }
                    }
                    break;
                case "js":
                    js(parts[1], parts.length > 2 ? parts[2] : null);
                    break;
                case "screen":
                    System.out.println("= " + screenViews(activity));
                    break;
                case "page":
                    System.out.println("= " + page(parts[1]));
                    break;
                default:
                    System.out.println("? unknown line kind: " + parts[0]);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** "cocos Class.method [json]": a static call that cocos JS makes into org.cocos2dx.javascript. */
    private static void cocos(String target, String argument) throws Exception {
        int dot = target.indexOf('.');
        Class<?> type = Class.forName("org.cocos2dx.javascript." + target.substring(0, dot));
        Object result = argument == null
                ? type.getMethod(target.substring(dot + 1)).invoke(null)
                : type.getMethod(target.substring(dot + 1), String.class).invoke(null, argument);
        if (result != null) System.out.println("= " + result);
    }

    /** "wait ms": lets that much time pass, for the app's threads and the main looper's clock, running what falls due. */
    private static void pause(long ms) throws InterruptedException {
        for (long passed = 0; passed < ms; passed += 50) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** "answer": the user answers the system's open permission requests, allowing what "grant" gave and denying the rest. */
    private static void answerPermissions() {
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
        for (org.robolectric.shadows.ShadowActivity.IntentForResult asked; (asked = shadow.getNextStartedActivityForResult()) != null; ) {
            if (!android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.intent.getAction())) continue;
            String[] names = asked.intent.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] results = new int[names.length];
            for (int i = 0; i < names.length; i++) results[i] = activity.checkSelfPermission(names[i]);
            shadow.receiveResult(asked.intent, android.app.Activity.RESULT_OK, new android.content.Intent()
                    .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        }
    }

    /**
     * "pick file..": the user picks these files in the picker that the activity opened last: the system's, or one of
     * the app's own activities, which is started and picks them from the system's in turn.
     */
    private static void pick(android.app.Activity from, String[] files) throws Exception {
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(from);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = null;
        for (org.robolectric.shadows.ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) asked = next;
        if (asked.intent.getComponent() != null) {
            android.app.Activity picker = Robolectric.buildActivity(Class.forName(asked.intent.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), asked.intent).setup().get();
            pick(picker, files);
            shadow.receiveResult(asked.intent, org.robolectric.Shadows.shadowOf(picker).getResultCode(), org.robolectric.Shadows.shadowOf(picker).getResultIntent());
            return;
        }
        android.net.Uri first = android.net.Uri.fromFile(new java.io.File(files[0]).getAbsoluteFile());
        android.content.ClipData clip = android.content.ClipData.newRawUri("", first);
        for (int i = 1; i < files.length; i++) clip.addItem(new android.content.ClipData.Item(android.net.Uri.fromFile(new java.io.File(files[i]).getAbsoluteFile())));
        android.content.Intent picked = new android.content.Intent().setData(first);
        picked.setClipData(clip);
        shadow.receiveResult(asked.intent, android.app.Activity.RESULT_OK, picked);
    }

    /** "dialog": the texts in the dialogs on screen; "click text": presses the one with that text first. */
    private static String dialogTexts(String click) {
        java.util.List<android.widget.TextView> views = new java.util.ArrayList<>();
        java.util.ArrayDeque<android.view.View> queue = new java.util.ArrayDeque<>();
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) queue.add(dialog.getWindow().getDecorView());
        }
        if (queue.isEmpty()) return "no dialog";
        while (!queue.isEmpty()) {
            android.view.View view = queue.poll();
            if (view instanceof android.widget.TextView && ((android.widget.TextView) view).length() > 0) views.add((android.widget.TextView) view);
            if (view instanceof android.view.ViewGroup) {
                for (int c = 0; c < ((android.view.ViewGroup) view).getChildCount(); c++) queue.add(((android.view.ViewGroup) view).getChildAt(c));
            }
        }
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (android.widget.TextView view : views) {
            if (click != null && click.contentEquals(view.getText())) {
                view.performClick();
                return "clicked " + click;
            }
            texts.add(view.getText().toString());
        }
        return click != null ? "no " + click + " in " + texts : texts.toString();
    }

    /** "screen": the views shown in the game activity's (or a page's) content, each TextView with its text. */
    private static java.util.List<String> screenViews(android.app.Activity activity) {
        java.util.List<String> shown = new java.util.ArrayList<>();
        java.util.ArrayDeque<android.view.View> queue = new java.util.ArrayDeque<>();
        queue.add(activity.findViewById(android.R.id.content));
        while (!queue.isEmpty()) {
            android.view.View view = queue.poll();
            if (!view.isShown()) continue;
            if (view instanceof android.view.ViewGroup) {
                for (int c = 0; c < ((android.view.ViewGroup) view).getChildCount(); c++) queue.add(((android.view.ViewGroup) view).getChildAt(c));
            } else {
                shown.add(view.getClass().getSimpleName() + (view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : ""));
            }
        }
        return shown;
    }

    /**
     * "page about": the part of the SDK's account manager (absent) that opens BJMGFActivity and shows the about page
     * in it; "page back" presses back there. Prints the page's views as "screen" does, or "closed".
     */
    private static Object page(String name) {
        if ("about".equals(name)) {
            pageHost = Robolectric.buildActivity(BJMGFActivity.class).setup().get();
            pageHost.getPageManager().showPage(new AboutPage(pageHost, pageHost.getPageManager(), pageHost));
        } else {
            pageHost.onBackPressed();
        }
        ShadowLooper.idleMainLooper();
        return pageHost.isFinishing() ? "closed" : screenViews(pageHost);
    }

    /**
     * "js Module.method [json args]": JS calling a native module's @ReactMethod (or setting a view's prop) through
     * the React Native host stand-in, on a touch screen; a Promise prints what it resolves, each event sent to JS
     * prints itself.
     */
    private static void js(String target, String arguments) throws Exception {
        ReactHelperProtocol host = (ReactHelperProtocol) ComponentPool.getInstance()
                .getComponent(ReactHelperProtocol.class.getName());
        ReactInstanceManager manager = (ReactInstanceManager) host.getReactInstanceManager();
        // A phone's screen is touched, not keyed: the window is in touch mode, as after the user's first tap.
        manager.getCurrentReactContext().getCurrentActivity().getWindow().getDecorView().getViewRootImpl()
                .touchModeChanged(true);
        ShadowLooper.idleMainLooper();
        Object result = JSCallPlayer.call(manager, target, arguments);
        if (result != null) System.out.println("= " + result);
    }
}
