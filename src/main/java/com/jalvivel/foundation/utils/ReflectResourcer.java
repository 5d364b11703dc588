/*
 * Looks up resource ids by name for the types layout, drawable, string, color and id, all through
 * ProxyPool.instance.getResourceId; the Context arguments are not passed on.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;

import com.dratetor.router.pool.ProxyPool;

/**
 * 按名字在应用包中查资源 id（找不到为 0）
 */
public class ReflectResourcer {

    public static int getLayoutId(Context context, String name) {
        return ProxyPool.instance.getResourceId(name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return ProxyPool.instance.getResourceId(name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return ProxyPool.instance.getResourceId(name, "string");
    }

    public static int getColorId(Context context, String name) {
        return ProxyPool.instance.getResourceId(name, "color");
    }

    public static int getViewId(Context context, String name) {
        // The "id" type covers view ids declared in layouts.
        return ProxyPool.instance.getResourceId(name, "id");
    }
}
