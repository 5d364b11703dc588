/*
 * Sends debug messages to Android logcat under one fixed tag; several strings are joined with
 * colons.
 */
package com.quareria.util;

import android.util.Log;

public class Logger {
    public static void d(Object msg) {
        // A single String also resolves to this overload, since Java tries non-varargs first.
        Log.d("PolicySplashSDK", msg == null ? "Log is null" : String.valueOf(msg));
    }

    public static void d(String... msg) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msg.length; i++) {
            // The colon only goes between parts, so d("a","b") logs "a:b".
            if (i < msg.length - 1) {
                sb.append(msg[i]).append(":");
            } else {
                sb.append(msg[i]);
            }
        }
        Log.d("PolicySplashSDK", sb.toString());
    }
}
