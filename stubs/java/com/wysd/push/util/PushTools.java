// Stand-in for the maker's push library (com.wysd.push): the app's notification switch and its settings page.
package com.wysd.push.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public final class PushTools {

    private PushTools() {
    }

    /** The app's notification switch, as NotificationManager reports it (always on before API 24). */
    public static boolean notificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return true;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager == null || manager.areNotificationsEnabled();
    }

    /** Opens the app's notification settings (API 26+), or its details page. */
    public static void openApplicationSetting(Activity activity) {
        String pkg = activity.getPackageName();
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", pkg, null));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, pkg));
                return;
            } catch (ActivityNotFoundException e) {
                PushLog.d("No notification settings page: " + e.getMessage());
            }
        }
        activity.startActivity(details);
    }
}
