/*
 * Static app and device helpers: version name, a double-click guard, the HarmonyOS pure-mode flag,
 * tablet and network checks, the device MAC from DeviceInfo and manifest meta-data lookup.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obbedex.common.devicecaps.devicecapability.device.DeviceInfo;

/**
 * 应用工具
 */
public class Utility {

    /**
     * 两次点击的最短间隔（毫秒）
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    /**
     * Time of the last isFastDoubleClick call, shared by every caller; it starts at 0, so the
     * first call is never fast.
     */
    private static long lastClickTime;

    private Utility() {
    }

    /**
     * 应用版本名，取不到时为空串
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 距上一次调用不到 FAST_CLICK_INTERVAL 时为 true（视为连点）
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // E.g. calls at 1000 and 1400 ms: 400 < 500, so the second is fast; a third at 1950 ms is
        // 550 after the second and is not.
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        // Updated on every call, even a rejected one, so taps every 400 ms keep being treated as
        // fast.
        lastClickTime = now;
        return fast;
    }

    /**
     * 鸿蒙系统的纯净模式是否开启（系统设置 pure_mode_state 为 1）
     */
    public static boolean isOpenHarmonyosPureMode(Context context) {
        // A missing setting reads as the default 0, i.e. off.
        return android.provider.Settings.Secure.getInt(context.getContentResolver(), "pure_mode_state", 0) == 1;
    }

    /**
     * 屏幕尺寸为 large 及以上时视为平板
     */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits; large and xlarge pass, small and normal don't.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 当前有可用的网络连接
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 设备的 MAC 地址（wifi 设备地址），取不到时为空串
     */
    public static String getBJMGFMac(Context context) {
        return DeviceInfo.getMac();
    }

    /**
     * 应用 meta-data 中 key 的值（按字符串），没有时为 null
     */
    public static String getMetaDataString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // Meta-data can hold ints, booleans or floats, so the value is turned into a string;
            // an int 123 becomes "123".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
