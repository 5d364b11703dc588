/*
 * Constant strings for a component-parameters key, two component groups and two event thread
 * names, with a private constructor so the class has no instances.
 */
package com.dratetor.router.model;

/**
 * 框架常量
 */
public final class Common {

    private Common() {
    }

    /**
     * 组件参数（Params）在组件参数表中的键
     */
    public static final String COMPONENT_PARAMS = "component_params";

    /**
     * 组件分组
     */
    public static final String GROUP_DEFAULT = "default";
    public static final String GROUP_REACT_NATIVE = "react_native";

    /**
     * 事件线程
     */
    public static final String THREAD_DEFAULT = "DEFAULT";
    /**
     * Matched case-insensitively by EventMethod.isUiThread.
     */
    public static final String THREAD_UI = "UI";
}
