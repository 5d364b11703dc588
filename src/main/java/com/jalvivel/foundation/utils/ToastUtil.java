/*
 * Shows a short toast from any thread by always posting to the main looper, even when already on
 * it, and uses the application context so the caller's Activity is not kept by the toast.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短提示；可在任意线程调用，提示在主线程显示
 */
public class ToastUtil {

    public static void showMessage(final Context context, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
