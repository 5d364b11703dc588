/*
 * Singleton that only writes a throwable and its stack trace to Logcat at error level under one
 * fixed tag.
 */
package com.gf.sdk.client.utils.exception;

import android.util.Log;

/**
 * 浏览器的异常记录：写入日志
 */
public class UploadLogger {

    private static final UploadLogger INSTANCE = new UploadLogger();

    public static UploadLogger getInstance() {
        return INSTANCE;
    }

    public void upload(Throwable e) {
        Log.e("HWYBrowser_UploadLogger", "browser error", e);
    }
}
