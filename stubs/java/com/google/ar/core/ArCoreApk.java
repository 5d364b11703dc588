// Stand-in for ARCore's ArCoreApk (com.google.ar:core, Google's Maven only): the availability answer of a device
// without Google Play Services for AR installed.
package com.google.ar.core;

import android.content.Context;
import android.content.pm.PackageManager;

public class ArCoreApk {
    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public enum Availability {
        UNKNOWN_ERROR, UNKNOWN_CHECKING, UNKNOWN_TIMED_OUT, UNSUPPORTED_DEVICE_NOT_CAPABLE,
        SUPPORTED_NOT_INSTALLED, SUPPORTED_APK_TOO_OLD, SUPPORTED_INSTALLED;

        public boolean isTransient() {
            return this == UNKNOWN_CHECKING;
        }

        public boolean isSupported() {
            return this == SUPPORTED_NOT_INSTALLED || this == SUPPORTED_APK_TOO_OLD || this == SUPPORTED_INSTALLED;
        }
    }

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    /**
     * Only checks that the ARCore package is installed; unlike ARCore, never answers
     * SUPPORTED_NOT_INSTALLED or SUPPORTED_APK_TOO_OLD.
     */
    public Availability checkAvailability(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.ar.core", 0);
            return Availability.SUPPORTED_INSTALLED;
        } catch (PackageManager.NameNotFoundException e) {
            return Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;
        }
    }
}
