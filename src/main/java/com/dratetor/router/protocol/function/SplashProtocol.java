/*
 * Splash contract: show for a given number of seconds, then dismiss.
 */
package com.dratetor.router.protocol.function;

/**
 * 闪屏组件：存在时启动器只先对它调用 onCreate
 */
public interface SplashProtocol {

    void showSplash(float second);

    void dissmissSplash();
}
