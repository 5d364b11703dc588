/*
 * Exercises the React Native SDK modules by invoking their methods through JSCallPlayer and
 * checking the state left behind in BaseSdkTools, AppInfoData, the SpUtil preferences, the channel
 * component's params, the activity's view tree and the requests the local server received.
 * findHost fetches the ReactInstanceManager before each test, and js serializes the arguments,
 * waits for a promise and hands back what it resolved. The account tests chain saveAccount with
 * later queries, so their steps depend on order. The dock tests look for TextViews attached
 * straight to the content frame.
 */
package com.dratetor.react.component.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratetor.router.model.Common;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.utils.Params;
import com.dratetor.standin.StandInServer;
import com.dratetor.testing.GameTestBase;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSCallPlayer;
import com.facebook.react.bridge.ReadableMap;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.config.EnvConstants;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** RnSdkModule, RnSdkDockModule and RnSdkInitModule, called as JS calls them. */
public class RnSdkModulesTest extends GameTestBase {

    /**
     * Set anew in findHost before each test; every js call goes through it.
     */
    private ReactInstanceManager manager;

    @Before
    public void findHost() {
        manager = reactHost();
        // Runs pending main-looper work before any test calls into a module.
        idle();
    }

    /** Calls JS's target with these arguments and returns what its promise resolved (waiting for it). */
    private Object js(String target, Object... args) throws Exception {
        // Cleared first so that an earlier call's resolution is never taken for this call's.
        JSCallPlayer.RESOLVED.clear();
        // fastjson serializes the arguments as a JSON array, so js("X", "a", 1) sends ["a",1], and
        // a null argument becomes a JSON null element.
        Object returned = JSCallPlayer.call(manager, target, JSON.toJSONString(Arrays.asList(args)));
        // Polls up to 200 times, idling the main looper and sleeping 10 ms each time (about two
        // seconds in all), because a promise may resolve only after posted work runs.
        for (int i = 0; i < 200 && JSCallPlayer.RESOLVED.isEmpty(); i++) {
            idle();
            Thread.sleep(10);
        }
        // A method that resolved nothing within the wait yields the call's direct return value
        // instead.
        return JSCallPlayer.RESOLVED.isEmpty() ? returned : JSCallPlayer.RESOLVED.get(0);
    }

    private static String passport(String uid, String pp, String token, String password) {
        // An ordered fastjson object keeps the keys as uid, pp, token, passWord. fastjson drops
        // null values by default, so a null password produces JSON with no passWord key at all.
        return new JSONObject(true).fluentPut("uid", uid).fluentPut("pp", pp).fluentPut("token", token)
                .fluentPut("passWord", password).toJSONString();
    }

    private List<String> localUids() throws Exception {
        List<String> uids = new ArrayList<>();
        // getLocalAccountList resolves a JSON array string, and the uids are collected in its
        // order, which the tests read as most recent first.
        for (Object account : JSON.parseArray((String) js("RnSdkModule.getLocalAccountList"))) {
            uids.add(((JSONObject) account).getString("uid"));
        }
        return uids;
    }

    @Test
    public void savedAccountsListTheMostRecentFirstOncePerUid() throws Exception {
        js("RnSdkModule.saveAccount", passport("1", "ann", "t1", "pw1"), "login");
        js("RnSdkModule.saveAccount", passport("2", "bob", "t2", "pw2"), "login");
        // Saving 1 and then 2 lists 2 first.
        assertEquals(Arrays.asList("2", "1"), localUids());

        // an auto login comes without the password: the stored one is kept, and the account moves to the front
        js("RnSdkModule.saveAccount", passport("1", "ann", "t3", null), "autoLogin");
        assertEquals(Arrays.asList("1", "2"), localUids());
        JSONObject ann = JSON.parseArray((String) js("RnSdkModule.getLocalAccountList")).getJSONObject(0);
        assertEquals("pw1", ann.getString("passWord"));
        assertEquals("t3", ann.getString("token"));
        // getInfo with localPassport resolves a map holding the current account's token, and
        // BaseSdkTools' current passport has switched to that account.
        assertEquals("t3", ((ReadableMap) js("RnSdkModule.getInfo", "localPassport")).getString("token"));
        assertEquals("ann", BaseSdkTools.getInstance().getCurrentPassPort().getPp());

        // an account is removed by its pp
        js("RnSdkModule.removeAccountByPp", "bob");
        assertEquals(Arrays.asList("1"), localUids());
    }

    @Test
    public void logoutKeepsTheSessionAndSwitchAccountEndsIt() throws Exception {
        js("RnSdkModule.saveAccount", passport("5", "eve@gg", "t5", "pw5"), "login");
        js("RnSdkModule.logout");
        // logout leaves both the current passport and the online flag in place.
        assertEquals("eve@gg", BaseSdkTools.getInstance().getCurrentPassPort().getPp());
        assertTrue(BaseSdkTools.getInstance().isCurrUserStatusOnLine());

        js("RnSdkModule.switchAccount");
        // switchAccount clears the current passport and the online flag but leaves the saved
        // account in the local list.
        assertNull(BaseSdkTools.getInstance().getCurrentPassPort());
        assertFalse(BaseSdkTools.getInstance().isCurrUserStatusOnLine());
        assertEquals(Arrays.asList("5"), localUids());
    }

    private List<TextView> docks() {
        // Only direct TextView children of android.R.id.content are collected; a TextView nested
        // inside another layout would not be counted.
        List<TextView> docks = new ArrayList<>();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextView) docks.add((TextView) content.getChildAt(i));
        }
        return docks;
    }

    @Test
    public void dockOpensForAnOnlineUserAndRemindsOfTheEmail() throws Exception {
        js("RnSdkModule.saveAccount", passport("7", "kim", "t7", "pw7"), "login");
        // createDock with true after a login shows the dock with an exclamation mark while the
        // saved account has no be value.
        js("RnSdkDockModule.createDock", true);
        assertEquals(1, docks().size());
        assertEquals(View.VISIBLE, docks().get(0).getVisibility());
        assertEquals("!", docks().get(0).getText().toString());

        // a new dock replaces the old one, and starts closed for a user who is not online
        js("RnSdkDockModule.createDock", false);
        assertEquals(1, docks().size());
        assertEquals(View.GONE, docks().get(0).getVisibility());
        // openDock makes the closed dock visible.
        js("RnSdkDockModule.openDock");
        assertEquals(View.VISIBLE, docks().get(0).getVisibility());

        // This save carries a be value, so the resetBindEmail call that follows clears the dock's
        // text.
        js("RnSdkModule.saveAccount", new JSONObject().fluentPut("uid", "7").fluentPut("pp", "kim")
                .fluentPut("be", "kim@example.com").toJSONString(), "login");
        js("RnSdkDockModule.resetBindEmail");
        assertEquals("", docks().get(0).getText().toString());

        // removed on the main thread, as exitApp does from the exit dialog
        js("RnSdkDockModule.removeDock");
        assertTrue(docks().isEmpty());
    }

    @Test
    public void initSDKValueFillsAppInfoDataTheDomainsAndTheChannelParams() throws Exception {
        // screenOrientation false lands as 1 in AppInfoData, and both domain fields hold
        // comma-separated lists.
        JSONObject value = new JSONObject().fluentPut("platformId", "7").fluentPut("channel", "tw_googleplay")
                .fluentPut("screenOrientation", false).fluentPut("version", "3.1.0").fluentPut("appKey", "k3y")
                .fluentPut("globalEnv", "TEST").fluentPut("netWorkEnvConstants", "TEST")
                .fluentPut("proDomain", "http://p1,http://p2").fluentPut("sitDomain", "http://t1,http://t2");
        // The second argument becomes the channel component's params, which are read back through
        // loginKey.
        js("RnSdkInitModule.initSDKValue", value, new JSONObject().fluentPut("loginKey", "abc"));
        assertEquals("7", AppInfoData.platformId);
        assertEquals("tw_googleplay", AppInfoData.channel);
        assertEquals(1, AppInfoData.screenOrientation);
        assertEquals(EnvConstants.TEST, AppInfoData.globalEnv);
        assertEquals("3.1.0", js("RnSdkInitModule.getSdkVersion"));
        // With TEST as the network environment, the sitDomain list split on commas becomes the
        // first-request URLs, and the proDomain list does not.
        assertArrayEquals(new String[]{"http://t1", "http://t2"}, BaseSdkTools.getInstance().getSdkFirstRequestUrlsForTest());
        Params params = (Params) ComponentPool.getInstance().getChannelComponent().getParam(Common.COMPONENT_PARAMS);
        assertEquals("abc", params.getString("loginKey"));

        // the first request's domains of the test environment, one after the other
        JSONArray produce = new JSONArray(Arrays.asList("http://p1"));
        JSONArray test = new JSONArray(Arrays.asList("http://t1", "http://t2"));
        // The queue is empty after the second test domain; the single produce domain plays no part
        // in these answers.
        assertEquals("http://t1", js("RnSdkInitModule.getFirstDomainUrl", produce, test));
        assertEquals(false, js("RnSdkInitModule.isCollocationUrlsQueueEmpty"));
        assertEquals("http://t2", js("RnSdkInitModule.getFirstDomainUrl", produce, test));
        assertEquals(true, js("RnSdkInitModule.isCollocationUrlsQueueEmpty"));

        // Of the three JSON strings, the second comes back as appGameInfo from getInfoData.
        js("RnSdkInitModule.storeInfoData", "{\"a\":1}", "{\"g\":2}", "{}");
        assertEquals("{\"g\":2}", ((ReadableMap) js("RnSdkInitModule.getInfoData")).getString("appGameInfo"));
    }

    @Test
    public void initSDKValueWithoutTheNetworkEnvironmentStillSetsTheDomainsAndTheChannelParams() throws Exception {
        // Without netWorkEnvConstants or globalEnv, the single sitDomain still becomes the whole
        // first-request URL list.
        JSONObject value = new JSONObject().fluentPut("channel", "tw_googleplay").fluentPut("sitDomain", "http://t3");
        // initSDKValue yields an empty string for this input.
        assertEquals("", js("RnSdkInitModule.initSDKValue", value, new JSONObject().fluentPut("loginKey", "def")));
        assertArrayEquals(new String[]{"http://t3"}, BaseSdkTools.getInstance().getSdkFirstRequestUrlsForTest());
        Params params = (Params) ComponentPool.getInstance().getChannelComponent().getParam(Common.COMPONENT_PARAMS);
        assertEquals("def", params.getString("loginKey"));
    }

    @Test
    public void configFileComesBackAsServedAndAPkgFileDecodesWithTheAppKey() throws Exception {
        // The config files are fetched from the local server on its fixed port under /sdkconfig/.
        String base = "http://localhost:" + StandInServer.PORT + "/sdkconfig/";
        // The .json file comes back as the text served. The .pkg file, given demo-app-key, yields
        // JSON of the same shape that names itself.
        assertEquals("{\"name\":\"client\",\"file\":\"client.json\"}", js("RnSdkInitModule.getSDKConfig", base + "client.json", "k3y"));
        assertEquals("{\"name\":\"client\",\"file\":\"client.pkg\"}",
                js("RnSdkInitModule.getSDKConfig", base + "client.pkg", "demo-app-key"));

        // A missing file resolves to a map whose code is the HTTP status, 404.
        ReadableMap error = (ReadableMap) js("RnSdkInitModule.getSDKConfig", "http://localhost:" + StandInServer.PORT + "/none.json", "k3y");
        assertEquals(404, error.getInt("code"));
    }

    @Test
    public void tryKeyIsKeptOnTheSdCardAndRestoresTheLocalOne() throws Exception {
        // getNewTryKey stores the key it returns under trykey in the preferences, and
        // getNewTryKeyMys leaves that stored value as it was.
        String tryKey = (String) js("RnSdkInitModule.getNewTryKey");
        assertEquals(tryKey, SpUtil.getStringValue(activity, "trykey", ""));
        js("RnSdkInitModule.getNewTryKeyMys");
        assertEquals(tryKey, SpUtil.getStringValue(activity, "trykey", ""));

        // After the preference is emptied, compareSPAndSD for trykey brings the earlier key back
        // from its other copy.
        SpUtil.setStringValue(activity, "trykey", "");
        js("RnSdkInitModule.compareSPAndSD", "trykey");
        assertEquals(tryKey, SpUtil.getStringValue(activity, "trykey", ""));
    }

    @Test
    public void onlyARootedDeviceIsReported() throws Exception {
        // The first check runs on untouched build tags; the device counts as rooted only once the
        // tags become test-keys.
        js("RnSdkInitModule.checkMobileIsRoot");
        ShadowBuild.setTags("test-keys");
        js("RnSdkInitModule.checkMobileIsRoot");
        List<String> reports = new ArrayList<>();
        // Polls up to 100 times at 20 ms intervals, iterating over a copy of server.received, and
        // stops once any request with askType 127 has been found.
        for (int i = 0; i < 100 && reports.isEmpty(); i++) {
            Thread.sleep(20);
            for (StandInServer.Request request : new ArrayList<>(server.received)) {
                Map<String, String> form = request.form();
                if ("127".equals(form.get("askType"))) reports.add(form.get("errorInfo"));
            }
        }
        // Exactly one report is expected, and it carries root as its errorInfo.
        assertEquals(Arrays.asList("root"), reports);
    }
}
