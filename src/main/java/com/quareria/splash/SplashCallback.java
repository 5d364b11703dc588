package com.quareria.splash;

/**
 * Told once when the splash has shown its images and/or video, failed, or run past its timeout.
 */
public interface SplashCallback {
    void splashComplete(boolean isSucess, String msg);
}
