/*
 * One-method callback that reports the resulting on or off state as a boolean.
 */
package com.dratetor.router.listener;

/**
 * 通知开关改变结果
 */
public interface NotificationChangeCallback {

    void onChanged(boolean enabled);
}
