/*
 * Eagerly created singleton holding the SDK type as a volatile int, so a write on one thread is
 * visible to others.
 */
package com.obbedex.ft_sdk_tw.app.tools;

/**
 * 悬浮窗所属的平台类型（SDK 类型）
 */
public class DockTypeTools {

    private static final DockTypeTools INSTANCE = new DockTypeTools();

    private volatile int sdkType;

    private DockTypeTools() {
    }

    public static DockTypeTools getInstance() {
        return INSTANCE;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }
}
