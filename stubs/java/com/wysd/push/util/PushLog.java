// Stand-in for the maker's push library (com.wysd.push): its log, on android.util.Log with tag "WysdPush".
package com.wysd.push.util;

import android.util.Log;

public final class PushLog {
    private static final String TAG = "WysdPush";

    private PushLog() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
