/*
 * Immutable value handed from startIntent to the browser page through a static slot rather than
 * the Intent; a null params map becomes an empty one.
 */
package com.gf.sdk.client.browser.model;

import com.gf.sdk.client.browser.bridge.HWYBrowserCloseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 打开浏览器页面所需的数据：地址、颜色、参数与关闭回调（回调不能跨进程，所以只在本进程内交给页面）
 */
public class BrowserParcel {
    private final String url;
    /**
     * Colors are plain ints passed straight to the Browser constructor.
     */
    private final int color;
    private final int backgroundColor;
    private final Map<String, String> params;
    private final HWYBrowserCloseCallback closeCallback;

    public BrowserParcel(String url, int color, int backgroundColor, Map<String, String> params, HWYBrowserCloseCallback closeCallback) {
        this.url = url;
        this.color = color;
        this.backgroundColor = backgroundColor;
        // 参数在创建时复制，之后的 openUrl 重填共享的参数表不影响这一页
        this.params = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
        this.closeCallback = closeCallback;
    }

    public String getUrl() { return url; }
    public int getColor() { return color; }
    public int getBackgroundColor() { return backgroundColor; }
    /**
     * Returns the internal copy itself, so a caller that edits it changes what this parcel will
     * load.
     */
    public Map<String, String> getParams() { return params; }
    public HWYBrowserCloseCallback getCloseCallback() { return closeCallback; }
}
