/*
 * Counts down whole-second ticks on a java.util.Timer background thread, then queues a callback
 * onto the main thread through MainHandler. The object is itself the scheduled TimerTask, so each
 * instance can be started only once. Pause and resume just flip a flag that each tick reads.
 */
package com.quareria.util;

import java.util.Timer;
import java.util.TimerTask;

public class TimerHelper extends TimerTask {
    private Timer timer;
    private int time;
    private TimeOver timeOver;
    private int count = 0;
    private boolean isDestory = false;
    private boolean isRunning = false;
    private boolean isPause;

    private TimerHelper(int time, TimeOver timeOver) {
        this.time = time;
        this.timeOver = timeOver;
        timer = new Timer();
    }

    public static TimerHelper createTimer(int time, TimeOver timeOver) {
        return new TimerHelper(time, timeOver);
    }

    public void start() {
        isRunning = true;
        // The first tick comes after 100 ms, then one every 1000 ms. With time = 3, the fourth
        // unpaused tick fires the callback, about 3.1 s after start.
        timer.schedule(this, 100, 1000);
    }

    public void pause() {
        isPause = true;
    }

    public void resume() {
        isPause = false;
    }

    public void destroy() {
        isDestory = true;
        timer.cancel();
    }

    public boolean getIsDestory() {
        return isDestory;
    }

    public boolean getIsRunning() {
        return isRunning;
    }

    @Override
    public void run() {
        // Paused ticks still log, but they neither count nor fire, so pausing delays the callback
        // by whole seconds.
        if (!isPause) {
            if (count < time) {
                count++;
            } else {
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            timeOver.timeOver();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 10);
                // Cancelling stops further ticks, but the callback is already queued and still
                // runs; isDestory stays false.
                timer.cancel();
                isRunning = false;
            }
        }
        Logger.d(count + "/" + time);

    }

    public interface TimeOver {
        void timeOver();
    }
}
