/*
 * Reads and writes string and boolean values in the single private SharedPreferences file SP_NAME,
 * opened each time through the application context.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 本地存储（SharedPreferences）
 */
public class SpUtil {

    private static final String SP_NAME = "jalvivel_foundation_sp";

    private SpUtil() {
    }

    private static SharedPreferences sp(Context context) {
        // Going through the application context means every caller reaches the same file whichever
        // Context it passes.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setStringValue(Context context, String key, String value) {
        // apply returns at once; reads in the same process see the new value immediately.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
