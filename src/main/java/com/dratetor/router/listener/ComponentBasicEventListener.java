package com.dratetor.router.listener;

/**
 * 组件基础事件监听（代理池的 componentBasicEventListener）
 */
public interface ComponentBasicEventListener {
}
