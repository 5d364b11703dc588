/*
 * Callback run when the built-in browser page is closed.
 */
package com.obbedex.common.webview;

/**
 * 内置浏览器关闭回调（返回键或关闭按钮）
 */
public interface FTWebviewCallback {

    void onBackPressed();
}
