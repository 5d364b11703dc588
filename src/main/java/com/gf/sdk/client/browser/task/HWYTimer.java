/*
 * Passes true to Timer, so its thread does not block JVM shutdown.
 */
package com.gf.sdk.client.browser.task;

import java.util.Timer;

/**
 * 小红点轮询的计时器（守护线程）
 */
public class HWYTimer extends Timer {
    public HWYTimer() {
        super("HWYTimer", true);
    }
}
