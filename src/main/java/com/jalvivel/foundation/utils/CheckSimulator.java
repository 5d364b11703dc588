/*
 * Guesses whether the app runs on an emulator by matching the Build fingerprint, model,
 * manufacturer, brand and device, product and hardware against known emulator markers; one match
 * is enough to return true.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.os.Build;

/**
 * 模拟器检测：系统构建信息带有模拟器特征
 */
public class CheckSimulator {

    private CheckSimulator() {
    }

    public static boolean isSimulator(Context context) {
        // All checks are case-sensitive, and the brand/device rule counts only when both start
        // with "generic".
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.contains("sdk_gphone")
                || "google_sdk".equals(Build.PRODUCT)
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE);
    }
}
