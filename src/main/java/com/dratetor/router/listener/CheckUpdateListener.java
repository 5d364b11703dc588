/*
 * Callback with no arguments that reports only whether an update check succeeded or failed.
 */
package com.dratetor.router.listener;

/**
 * 检查更新结果
 */
public interface CheckUpdateListener {

    void onSuccess();

    void onFail();
}
