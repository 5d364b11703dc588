/*
 * Holds one shared Handler bound to the Android main looper, so code on other threads, such as
 * timer ticks, can queue Runnables onto the main thread now or after a delay.
 */
package com.quareria.util;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The JVM initializes this holder class only on the first getInstance call, and does so
     * thread-safely.
     */
    private static class MainHandlerSingleton {
        private static MainHandler instance = new MainHandler();
    }

    private MainHandler() {

    }

    public static MainHandler getInstance() {
        return MainHandlerSingleton.instance;
    }

    public void postDelayed(Runnable runnable, long delay) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(runnable, delay);
    }

    public void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
