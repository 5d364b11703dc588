package sdk.proxy.core;

import android.content.Context;

/**
 * 推送用的本地存储（SharedPreferences "sdk_proxy_core"）
 */
public class SpUtil {

    private static final String SP_FILE = "sdk_proxy_core";

    public static String getStringValue(Context context, String key, String defValue) {
        String value = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(key, defValue);
        return value == null ? defValue : value;
    }

    public static void setStringValue(Context context, String key, String value) {
        context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
