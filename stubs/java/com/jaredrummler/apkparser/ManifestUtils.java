// Stand-in for the apk-parser library's com.jaredrummler.apkparser.ManifestUtils (not served from Maven Central):
// the launcher activity's android:screenOrientation, as the manifest spells it, read from the package manager
// instead of the apk's binary manifest; "" when there is no launcher activity.
package com.jaredrummler.apkparser;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public final class ManifestUtils {

    private static final String[] ORIENTATIONS = {
            "landscape", "portrait", "user", "behind", "sensor", "nosensor", "sensorLandscape", "sensorPortrait",
            "reverseLandscape", "reversePortrait", "fullSensor", "userLandscape", "userPortrait", "fullUser", "locked"
    };

    private ManifestUtils() {
    }

    public static String getAppOrientation(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return "";
        }
        try {
            int orientation = pm.getActivityInfo(component, 0).screenOrientation;
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                return "unspecified";
            }
            return orientation >= 0 && orientation < ORIENTATIONS.length ? ORIENTATIONS[orientation] : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
