/*
 * Removes a key from a named private SharedPreferences file; apply writes asynchronously, so the
 * removal is seen in memory at once and reaches disk later.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;

/**
 * 按名字指定的 SharedPreferences 文件读写
 */
public class SPUtils {

    private SPUtils() {
    }

    /**
     * 从名为 spName 的文件中删除 key
     */
    public static void remove(String spName, Context context, String key) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
