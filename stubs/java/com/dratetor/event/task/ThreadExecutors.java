// Stand-in for the maker's event/task library (com.dratetor.event.task): runs a task on the UI thread (at once when
// already there, else posted to the main looper) or on a background thread.
package com.dratetor.event.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadExecutors {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ThreadExecutors");
        thread.setDaemon(true);
        return thread;
    });
    private static Handler mainHandler;

    private ThreadExecutors() {
    }

    public static void run(Runnable task, ThreadToken token) {
        if (token == ThreadToken.BACKGROUND) {
            BACKGROUND.execute(task);
            return;
        }
        Looper main = Looper.getMainLooper();
        if (main == null || Looper.myLooper() == main) {
            task.run();
        } else {
            mainHandler(main).post(task);
        }
    }

    private static synchronized Handler mainHandler(Looper main) {
        if (mainHandler == null || mainHandler.getLooper() != main) {
            mainHandler = new Handler(main);
        }
        return mainHandler;
    }
}
