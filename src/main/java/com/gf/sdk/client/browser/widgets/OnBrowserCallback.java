/*
 * Callback interface through which a browser widget reports the page title, load errors, close and
 * navigation actions, a retry from the error page, and whether back or forward is possible.
 */
package com.gf.sdk.client.browser.widgets;

/**
 * BrowserLayout 的事件回调
 */
public interface OnBrowserCallback {
    void onReceiveTitle(String title);

    void onReceivedError(int errorCode, String description);

    void onClose();

    void onBack();

    void onForward();

    void onRefresh();

    /** 错误页上点击重试 */
    void onRefetchAccessToken();

    void onChangeState(boolean canBack, boolean canForward);
}
