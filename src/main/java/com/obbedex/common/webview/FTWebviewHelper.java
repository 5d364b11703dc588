/*
 * Starts FTWebviewActivity with its settings packed as intent extras under the keys defined here,
 * which the activity reads back by the same names. The close callback is kept in a static field
 * rather than in the intent. Each open replaces that field, so only the callback of the most
 * recent open can run.
 */
package com.obbedex.common.webview;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开内置浏览器
 */
public class FTWebviewHelper {

    static final String EXTRA_URL = "url";
    static final String EXTRA_ORIENTATION = "orientation";
    static final String EXTRA_THEME_COLOR = "themeColor";
    static final String EXTRA_CAN_BACK = "canBack";

    /**
     * 当前浏览器的关闭回调，打开新的浏览器时替换
     */
    static FTWebviewCallback callback;

    private FTWebviewHelper() {
    }

    /**
     * Opens with no close callback, which also drops any callback left from an earlier open.
     */
    public static void openWebview(Activity activity, String url, int orientation, String themeColor, boolean canBack) {
        openWebview(activity, url, orientation, themeColor, canBack, null);
    }

    /**
     * @param orientation ActivityInfo.SCREEN_ORIENTATION_* 值
     * @param themeColor  标题栏颜色，如 #314057，为空时用默认颜色
     * @param canBack     返回键是否可用（先后退网页，没有可后退的网页时关闭）
     */
    public static void openWebview(Activity activity, String url, int orientation, String themeColor, boolean canBack,
                                   FTWebviewCallback webviewCallback) {
        // Set before the activity starts, so it is in place when the page is closed.
        callback = webviewCallback;
        Intent intent = new Intent(activity, FTWebviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ORIENTATION, orientation);
        intent.putExtra(EXTRA_THEME_COLOR, themeColor);
        intent.putExtra(EXTRA_CAN_BACK, canBack);
        activity.startActivity(intent);
    }
}
