/*
 * Keeps one shared ProgressDialog in a static field, showing, replacing or dismissing it on the
 * main thread through runOnMain; separately builds transparent loading dialogs that the caller
 * owns and that never touch the shared field.
 */
package com.jalvivel.foundation.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * SDK 弹窗：同一时间只有一个进度框，显示与关闭都在主线程进行
 */
public class DialogUtil {

    /**
     * The dialog from showProgressDialog; only read or written on the main thread, null when none
     * is open.
     */
    private static ProgressDialog progressDialog;

    private DialogUtil() {
    }

    private static void runOnMain(Runnable runnable) {
        // Runs inline when already on the main looper, so a main-thread caller sees the dialog
        // change before returning; from other threads it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * 显示不可取消的进度框；context 不是仍在运行的 Activity 时不显示
     */
    public static void showProgressDialog(final Context context) {
        runOnMain(() -> {
            // A dialog needs an Activity window; an application context or a finishing Activity is
            // skipped without error.
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                return;
            }
            // Closes any earlier dialog first so at most one stays open.
            dismiss();
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.show();
        });
    }

    /**
     * 透明背景、只有转圈（message 不为空时带文字）的加载框，由调用方显示与关闭
     */
    public static Dialog createTransparentProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        if (message != null && !message.isEmpty()) {
            dialog.setMessage(message);
        }
        // The window can be null; the background is made transparent only when it exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    public static void dismissProgressDialog() {
        runOnMain(DialogUtil::dismiss);
    }

    private static void dismiss() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even when it was no longer showing, so the next show starts fresh.
            progressDialog = null;
        }
    }
}
