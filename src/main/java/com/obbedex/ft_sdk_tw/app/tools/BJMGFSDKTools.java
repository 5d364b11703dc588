/*
 * Singleton holding SDK settings: a Wap recharge flag, plus an online state that is passed
 * straight through to BaseSdkTools.
 */
package com.obbedex.ft_sdk_tw.app.tools;

import com.jalvivel.foundation.tools.BaseSdkTools;

/**
 * SDK 设置：是否展示 Wap 充值，当前账号的在线状态（即 BaseSdkTools 的在线状态）
 */
public class BJMGFSDKTools {

    private static final BJMGFSDKTools INSTANCE = new BJMGFSDKTools();

    /**
     * volatile, so a value set on one thread is seen by reads on another.
     */
    private volatile int wapRecharge;

    private BJMGFSDKTools() {
    }

    public static BJMGFSDKTools getInstance() {
        return INSTANCE;
    }

    /**
     * 1 展示 Wap（H5）充值
     */
    public void setWapRecharge(int wapRecharge) {
        this.wapRecharge = wapRecharge;
    }

    public void setCurrUserStatusOnLine(boolean onLine) {
        BaseSdkTools.getInstance().setCurrUserStatusOnLine(onLine);
    }
}
