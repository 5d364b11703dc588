/*
 * One-method callback; the BrowserParcel carries it to the browser page.
 */
package com.gf.sdk.client.browser.bridge;

/**
 * 浏览器页面关闭的回调
 */
public interface HWYBrowserCloseCallback {
    void close();
}
