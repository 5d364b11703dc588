/*
 * Checks the bridge between the Cocos JavaScript side and the SDK. Messages go in through
 * AppHelper as JSON with a funcName, and answers come back as scripts recorded by
 * Cocos2dxJavascriptJavaBridge. clear() empties that record before each test. lastJs() runs the
 * looper and takes the newest script, so each test reads the answer its own calls produced.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;

import com.dratetor.router.pool.ProxyPool;
import com.dratetor.testing.GameTestBase;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class CocosBridgeTest extends GameTestBase {

    @Before
    public void clear() {
        Cocos2dxJavascriptJavaBridge.RECEIVED.clear();
    }

    private String lastJs() {
        idle();
        // The list is empty after clear(), so this needs at least one script to have been recorded
        // since.
        return Cocos2dxJavascriptJavaBridge.RECEIVED.get(Cocos2dxJavascriptJavaBridge.RECEIVED.size() - 1);
    }

    @Test
    public void jsCallsReachTheSdkAndAnswersComeBackThroughReceiveMsg() throws Exception {
        // set answers an empty string and stores roleName in the shared role info; get answers the
        // value for getKey.
        assertEquals("", AppHelper.sendSDKMsgToPhone("{\"funcName\":\"callSdk\",\"sdkFunc\":\"set\",\"roleName\":\"Zoe\"}"));
        assertEquals("Zoe", ProxyPool.getInstance().getRoleInfo().getName());
        assertEquals("googleplay", AppHelper.sendSDKMsgToPhone("{\"funcName\":\"callSdk\",\"sdkFunc\":\"get\",\"getKey\":\"channelCode\"}"));
        AppHelper.sendSDKMsgToPhone("{\"funcName\":\"callSdk\",\"sdkFunc\":\"send\",\"eventName\":\"roleLevel\",\"eventData\":\"9\"}");
        ProxyPool.getInstance().getGlobalListener().cocos2dEventCallback("{\"code\":0,\"msgType\":\"x\",\"it\":\"it's\"}");
        // The callback's JSON is rebuilt with msgType first and its single quote escaped for the
        // JS string literal, then wrapped so it runs only when ReceiveMsg exists.
        assertEquals("if(window.ReceiveMsg){ReceiveMsg('{\"msgType\":\"x\",\"code\":0,\"it\":\"it\\'s\"}');}", lastJs());
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        AppHelper.sendMsgToPhone("{\"funcName\":\"copy\",\"msg\":\"code-123\"}");
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shuShuAnalyticsNeedsInitAndReportsTheDistinctId() throws Exception {
        ThinkingAnalyticsSDK.RECORDED.clear();
        AppHelper.sendMsgToPhone("{\"funcName\":\"shuShuBI\",\"shuShuFunc\":\"init\",\"appId\":\"ta-1\",\"serverUrl\":\"http://localhost:18080\"}");
        // Strips the ReceiveMsg wrapper to get back the JSON argument.
        JSONObject result = new JSONObject(lastJs().replaceAll("^.*ReceiveMsg\\('|'\\);}$", ""));
        assertEquals("shuShuResult", result.getString("msgType"));
        assertTrue(result.getString("distinctId").length() > 0);
        AppHelper.sendMsgToPhone("{\"funcName\":\"shuShuBI\",\"shuShuFunc\":\"login\",\"roleId\":\"r9\"}");
        AppHelper.sendMsgToPhone("{\"funcName\":\"shuShuBI\",\"shuShuFunc\":\"track\",\"eventName\":\"lv\",\"lv\":5}");
        AppHelper.sendMsgToPhone("{\"funcName\":\"shuShuBI\",\"shuShuFunc\":\"userSet\",\"vip\":2}");
        idle();
        // RECORDED holds each call as the appId, the action and its data; userSet is recorded as
        // user_set.
        assertTrue(ThinkingAnalyticsSDK.RECORDED.contains("ta-1 login r9"));
        assertTrue(ThinkingAnalyticsSDK.RECORDED.contains("ta-1 track lv {\"lv\":5}"));
        assertTrue(ThinkingAnalyticsSDK.RECORDED.contains("ta-1 user_set {\"vip\":2}"));
    }

    @Test
    public void memoryTrimAndNotchAnswerJs() {
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        // TRIM_MEMORY_RUNNING_LOW has the value 10, which is passed on as the level.
        assertTrue(lastJs().contains("{\"msgType\":\"memoryWarning\",\"level\":10}"));
        assertTrue(NotchHelper.getNotchHeight() >= 0);
    }

    @Test
    public void localNotificationsAreScheduledPostedAndCleared() throws Exception {
        long at = System.currentTimeMillis() + 60_000;
        NotificationUtil.addNotify("{\"content\":\"Energy full\",\"time\":" + at + "}");
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm is set for exactly the time given in milliseconds.
        assertEquals(at, alarm.getTriggerAtMs());

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The receiver is called directly with the alarm's saved intent, as if the alarm had
        // fired.
        new AlarmTimerUtil.AlarmReceiver().onReceive(activity, fired);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the alarmId inside the intent's data extra.
        int id = new JSONObject(fired.getStringExtra(AlarmTimerUtil.EXTRA_DATA)).getInt("alarmId");
        Notification posted = shadowOf(notifications).getNotification(id);
        assertEquals("Energy full", posted.extras.getString(Notification.EXTRA_TEXT));

        NotificationUtil.clearAllNotify();
        // Clearing removes both the posted notification and the pending alarm.
        assertEquals(0, shadowOf(notifications).size());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
