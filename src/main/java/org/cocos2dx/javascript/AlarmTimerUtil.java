/*
 * Schedules wake-up alarms whose broadcast carries the full JSON back to AlarmReceiver, which
 * passes it to NotificationUtil.notifyMsg. Each PendingIntent uses alarmId as its request code,
 * with a fixed receiver and action. So scheduling the same id again replaces the earlier alarm,
 * and cancelAlarmTimer finds it without the data.
 */
package org.cocos2dx.javascript;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * 本地通知的闹钟：addNotify 的 JSON 带 alarmId、content、time（触发时刻，毫秒时间戳）与可选的 repeat（重复间隔，秒）
 */
public class AlarmTimerUtil {

    public static final String ACTION_ALARM = "org.cocos2dx.javascript.ALARM";
    public static final String EXTRA_DATA = "data";

    private static PendingIntent pendingIntent(Context context, int alarmId, String data) {
        Intent intent = new Intent(context, AlarmReceiver.class).setAction(ACTION_ALARM);
        if (data != null) intent.putExtra(EXTRA_DATA, data);
        // Extras do not count when PendingIntents are matched, so the intent without data built
        // for cancel still matches. FLAG_UPDATE_CURRENT puts the new JSON into an existing match.
        return PendingIntent.getBroadcast(context, alarmId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 定时：time 已过时，重复的通知排到下一个间隔，不重复的不再排
     */
    public static void setAlarmTimer(Context context, JSONObject data) {
        // optInt and optLong return 0 for missing keys, so a missing alarmId uses id 0 and a
        // missing time counts as already past.
        int alarmId = data.optInt("alarmId");
        long time = data.optLong("time");
        long repeat = data.optLong("repeat") * 1000L;
        long now = System.currentTimeMillis();
        if (time <= now) {
            if (repeat <= 0) return;
            // For example, time is now minus 25 s and repeat is 10 s: 25000/10000 + 1 = 3, so time
            // moves 30 s forward to now plus 5 s. Exactly 20 s late moves it 30 s, to now plus 10
            // s, so the result is always in the future.
            time += ((now - time) / repeat + 1) * repeat;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The JSON stored in the intent keeps the original time, not the adjusted one.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent(context, alarmId, data.toString()));
    }

    public static void cancelAlarmTimer(Context context, int alarmId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(context, alarmId, null));
    }

    /**
     * 闹钟到时发出通知
     */
    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra(EXTRA_DATA);
            // A broadcast without the extra shows nothing.
            if (data != null) NotificationUtil.notifyMsg(data);
        }
    }
}
