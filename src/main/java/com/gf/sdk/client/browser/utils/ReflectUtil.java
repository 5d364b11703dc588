package com.gf.sdk.client.browser.utils;

import android.content.Context;

/**
 * 按名字在应用包中查资源 id（找不到为 0）
 */
public class ReflectUtil {

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
