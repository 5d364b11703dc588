package com.dratetor.router.listener;

/**
 * 组件基础事件监听；所有方法都有默认空实现
 */
public interface ComponentBasicEventListener {

    /**
     * 组件注册完成
     */
    default void onComponentRegistered(String title) {
    }

    /**
     * 事件分发出错
     */
    default void onEventError(String eventName, Throwable error) {
    }
}
