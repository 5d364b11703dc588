// Stand-in for the maker's push library (com.wysd.push): posts a push message as a system notification through
// NotificationManager (its own channels on API 26+). Tapping it sends a broadcast to the given receiver with the
// given action and the message id in the extra "messageId".
package com.wysd.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Looper;

import com.wysd.push.util.PushLog;
import com.wysd.push.util.PushTools;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NotificationImpl implements HwyNotification {

    private static final String CHANNEL_BANNER = "wysd_push_banner";
    private static final String CHANNEL_NORMAL = "wysd_push_normal";

    private final Context context;
    private int smallIcon;
    private String message = "";
    private String title = "";
    private boolean bannerState;
    private String messageId = "";

    private NotificationImpl(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    @Override
    public void notificationForNormal(Class<?> receiver, String action) {
        post(receiver, action, null);
    }

    /** Fetches the image (off the main thread) and shows it expanded; without it, a normal notification. */
    @Override
    public void notificationForBigImage(String imageUrl, Class<?> receiver, String action) {
        Runnable job = () -> post(receiver, action, loadImage(imageUrl));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(job, "wysd-push-image").start();
        } else {
            job.run();
        }
    }

    private static Bitmap loadImage(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            PushLog.d("Load notification image failed:" + e.getMessage());
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void post(Class<?> receiver, String action, Bitmap image) {
        if (!PushTools.notificationEnabled(context)) {
            PushLog.i("Notification switch is off, notification not shown:" + messageId);
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = messageId.isEmpty() ? (int) (System.currentTimeMillis() & 0x7fffffff) : messageId.hashCode();

        Intent intent = new Intent(context, receiver).setAction(action).putExtra("messageId", messageId);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= PendingIntent.FLAG_IMMUTABLE;
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, intent, flags);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = bannerState ? CHANNEL_BANNER : CHANNEL_NORMAL;
            NotificationChannel channel = new NotificationChannel(channelId, NotificationUtil.getAppName(context),
                    bannerState ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context)
                    .setPriority(bannerState ? Notification.PRIORITY_HIGH : Notification.PRIORITY_DEFAULT)
                    .setDefaults(Notification.DEFAULT_ALL);
        }
        builder.setSmallIcon(smallIcon != 0 ? smallIcon : NotificationUtil.getIcon(context))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setWhen(System.currentTimeMillis());
        if (image != null) {
            builder.setLargeIcon(image).setStyle(new Notification.BigPictureStyle().bigPicture(image));
        } else {
            builder.setStyle(new Notification.BigTextStyle().bigText(message));
        }
        manager.notify(id, builder.build());
        PushLog.i("Notification shown:" + id + "," + messageId);
    }

    public static class Builder {
        private final NotificationImpl notification;

        public Builder(Context context) {
            notification = new NotificationImpl(context);
        }

        public Builder setSmallIcon(int smallIcon) {
            notification.smallIcon = smallIcon;
            return this;
        }

        public Builder setMessgae(String message) {
            notification.message = message == null ? "" : message;
            return this;
        }

        public Builder setTitle(String title) {
            notification.title = title == null ? "" : title;
            return this;
        }

        public Builder setBannerState(boolean bannerState) {
            notification.bannerState = bannerState;
            return this;
        }

        public Builder setMessageId(String messageId) {
            notification.messageId = messageId == null ? "" : messageId;
            return this;
        }

        public NotificationImpl build() {
            return notification;
        }
    }

    public static class NotificationUtil {

        /** The app's icon, else its mipmap "ic_launcher", else the system's default app icon. */
        public static int getIcon(Context context) {
            int icon = context.getApplicationInfo().icon;
            if (icon == 0) {
                icon = context.getResources().getIdentifier("ic_launcher", "mipmap", context.getPackageName());
            }
            return icon != 0 ? icon : android.R.drawable.sym_def_app_icon;
        }

        public static String getAppName(Context context) {
            try {
                PackageManager pm = context.getPackageManager();
                return String.valueOf(pm.getApplicationLabel(context.getApplicationInfo()));
            } catch (Exception e) {
                return "";
            }
        }
    }
}
