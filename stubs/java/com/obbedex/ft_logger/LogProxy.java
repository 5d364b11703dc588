// Stand-in for the maker's logging library (com.obbedex.ft_logger): hands on to android.util.Log, or to stdout where
// there is no Android log.
package com.obbedex.ft_logger;

import android.util.Log;

public final class LogProxy {

    private LogProxy() {
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int priority, String tag, String msg) {
        try {
            Log.println(priority, String.valueOf(tag), String.valueOf(msg));
        } catch (Throwable noAndroidLog) {
            System.out.println(tag + ": " + msg);
        }
    }
}
