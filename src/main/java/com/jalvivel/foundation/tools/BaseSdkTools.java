package com.jalvivel.foundation.tools;

import com.jalvivel.foundation.bean.PassPort;

/**
 * SDK 基础工具：当前登录的通行证与 RN SDK 运行状态
 */
public class BaseSdkTools {

    private static final BaseSdkTools INSTANCE = new BaseSdkTools();

    public static BaseSdkTools getInstance() {
        return INSTANCE;
    }

    private volatile PassPort currentPassPort;
    private volatile boolean rnSdkRunning;

    private BaseSdkTools() {
    }

    /**
     * 当前登录的通行证，没有登录时为 null
     */
    public PassPort getCurrentPassPort() {
        return currentPassPort;
    }

    public void setCurrentPassPort(PassPort passPort) {
        currentPassPort = passPort;
    }

    public boolean isRNSdkRunning() {
        return rnSdkRunning;
    }

    public void setRNSdkRunning(boolean running) {
        rnSdkRunning = running;
    }
}
