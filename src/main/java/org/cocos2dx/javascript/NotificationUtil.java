/*
 * Schedules local notifications through AlarmTimerUtil and shows them. addNotify gives each
 * request the next alarm id from a counter kept in SharedPreferences. clearAllNotify removes shown
 * notifications, cancels every alarm id from 1 up to that counter and resets it. notifyMsg passes
 * its data to setAlarmTimer and then posts a notification keyed by its alarm id. All methods use
 * the Activity stored by onCreate.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import org.json.JSONObject;

public class NotificationUtil
{
    private static Activity mActivity;

    public static void onCreate(Activity activity) {
        mActivity = activity;
    }

    public static void addNotify(String jsonStr) {
        try {
            JSONObject data = new JSONObject(jsonStr);
            SharedPreferences sharedPreferences = mActivity.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE);
            // Ids start at 1, because the first call reads the default 0 and stores 1. After three
            // calls the stored maximum is 3. commit writes synchronously, so the new maximum is
            // saved before the alarm is set.
            int kMaxAlarmId = sharedPreferences.getInt("KEY_MAX_ALARM_ID", 0);
            kMaxAlarmId++;
            data.put("alarmId", kMaxAlarmId);
            //保存最大的alarmId
            sharedPreferences.edit().putInt("KEY_MAX_ALARM_ID", kMaxAlarmId).commit();
            AlarmTimerUtil.setAlarmTimer(mActivity, data);
        } catch (Exception e) {
            Log.e("GameLog", "添加通知失败", e);
        }
    }

    public static void clearAllNotify() {
        try {
            NotificationManager nm = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancelAll();

            SharedPreferences sharedPreferences = mActivity.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE);
            //取得最大的alarmId
            int kMaxAlarmId = sharedPreferences.getInt("KEY_MAX_ALARM_ID", 0);
            // The counter is removed first, so the next addNotify starts again at 1. The loop then
            // cancels ids 1 through the old maximum; a maximum of 3 cancels 1, 2 and 3, and 0
            // cancels nothing.
            sharedPreferences.edit().remove("KEY_MAX_ALARM_ID").commit();
            for (int i = 1; i <= kMaxAlarmId; i++) {
                AlarmTimerUtil.cancelAlarmTimer(mActivity, i);
            }
        } catch (Exception e) {
            Log.e("GameLog", "取消通知失败", e);
        }
    }

    /**
     * 获取到AppName
     */
    public static String getAppName() {
        // Stays "" when no Activity has been set or the label lookup throws.
        String appName = "";
        try {
            if (mActivity != null) {
                PackageManager pm = mActivity.getPackageManager();
                appName = String.valueOf(pm.getApplicationLabel(mActivity.getApplicationInfo()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Finds mipmap/ic_launcher in the app's own package by name. getIdentifier returns 0 if that
     * resource doesn't exist.
     */
    public static int getIconId() {
        String pkg = mActivity.getPackageName();
        Resources resources = mActivity.getResources();
        String appIcon = "ic_launcher";
        return resources.getIdentifier(appIcon, "mipmap", pkg);
    }

    public static void notifyMsg(String jsonStr) {
        try {
            Log.i("GameLog", "收到通知:" + jsonStr);
            JSONObject data = new JSONObject(jsonStr);
            AlarmTimerUtil.setAlarmTimer(mActivity, data);
            // setAlarmTimer has already received the data when these reads run. If alarmId or
            // content is missing, the read throws and no notification is shown.
            int alarmId = data.getInt("alarmId");
            String content = data.getString("content");
            NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = new Intent(mActivity, mActivity.getClass());
            // With the fixed request code 1 and FLAG_UPDATE_CURRENT (immutable, as targetSdk 31+ requires), every notification shares one
            // PendingIntent that reopens this Activity's class.
            PendingIntent contentIntent = PendingIntent.getActivity(mActivity, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification.Builder notificationBuilder;
            // Notification channels exist only from API 26. Older versions use the builder without
            // a channel, and the channel-only settings below don't apply there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel("ExampleChannel",
                        "ExampleChannel",
                        NotificationManager.IMPORTANCE_HIGH);
                //开启指示灯
                mChannel.enableLights(true);
                //指示灯颜色
                mChannel.setLightColor(Color.GREEN);
                //开启震动
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(mChannel);
                notificationBuilder = new Notification.Builder(mActivity, "ExampleChannel");
            } else {
                notificationBuilder = new Notification.Builder(mActivity);
            }


            notificationBuilder
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setContentTitle(NotificationUtil.getAppName())
                    .setContentText(content)
                    .setOngoing(false)
                    .setSmallIcon(NotificationUtil.getIconId())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis());
            Notification notification = notificationBuilder.build();
            if (notification != null) {
                // alarmId doubles as the notification id, so a later notification with the same id
                // replaces this one, while different ids appear side by side.
                notificationManager.notify(alarmId, notification);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
