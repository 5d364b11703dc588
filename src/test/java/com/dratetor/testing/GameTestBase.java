package com.dratetor.testing;

import android.app.Activity;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;

import com.GF.framework.SDKProxyManager;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.function.react.ReactHelperProtocol;
import com.dratetor.standin.StandInServer;
import com.facebook.react.ReactInstanceManager;
import com.unity3d.player.UnityPlayer;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the game does (Application, AppActivity, Proxyer) with the stand-in server running, and plays
 * the game's calls through SDKProxyManager.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected StandInServer server;
    protected ActivityController<AppActivity> controller;
    protected Activity activity;

    @Before
    public void startGame() throws Exception {
        server = StandInServer.start();
        UnityPlayer.RECEIVED.clear();
        declarePhoneFeatures();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** Robolectric's device declares no system features (getSystemAvailableFeatures is null); a phone declares these. */
    public static void declarePhoneFeatures() {
        ShadowPackageManager packageManager = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.clearSystemAvailableFeatures();
        for (String name : new String[]{PackageManager.FEATURE_TOUCHSCREEN, PackageManager.FEATURE_WIFI,
                PackageManager.FEATURE_CAMERA, PackageManager.FEATURE_SENSOR_ACCELEROMETER}) {
            FeatureInfo feature = new FeatureInfo();
            feature.name = name;
            packageManager.addSystemAvailableFeature(feature);
        }
    }

    /** Robolectric's media player plays no file and must be told its length: the shipped videos last 1 s. */
    public static void declareVideoLength() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * The React Native host. RnComponent starts its context at the JVM's first onCreate; Robolectric makes a new
     * Application for each later test, whose new host gets its context (resumed with this activity) here.
     */
    protected ReactInstanceManager reactHost() {
        ReactInstanceManager manager = (ReactInstanceManager) ((ReactHelperProtocol) ComponentPool.getInstance()
                .getComponent(ReactHelperProtocol.class.getName())).getReactInstanceManager();
        if (manager.getCurrentReactContext() == null) {
            manager.createReactContextInBackground();
            manager.onHostResume(activity);
        }
        return manager;
    }

    protected void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** SendToSDKProxy({"eventName":name,"eventData":data}), then runs the main looper. */
    protected void send(String eventName, Object eventData) throws Exception {
        JSONObject json = new JSONObject();
        json.put("eventName", eventName);
        json.put("eventData", eventData == null ? new JSONObject() : eventData);
        SDKProxyManager.SendToSDKProxy(json.toString());
        idle();
    }

    protected void set(String key, String value) {
        SDKProxyManager.SetSDKValue(key, value);
        idle();
    }

    protected String get(String key) {
        return SDKProxyManager.GetSDKValue(key);
    }

    /** The messages Unity received since the game started, "SDKProxyManager.OnMsgFromSDKProxy {...}". */
    protected List<String> unity() {
        synchronized (UnityPlayer.RECEIVED) {
            return new ArrayList<>(UnityPlayer.RECEIVED);
        }
    }

    /** Waits (running the main looper) until Unity got a message containing text, and returns it. */
    protected String awaitUnity(String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (String message : unity()) {
                if (message.contains(text)) return message;
            }
            idle();
            Thread.sleep(25);
        }
        throw new AssertionError("Unity never received " + text + "; got " + unity());
    }
}
