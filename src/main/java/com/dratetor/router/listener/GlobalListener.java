/*
 * Two-method listener in which each method receives one message as a plain string.
 */
package com.dratetor.router.listener;

/**
 * 全局监听：SDK 发给游戏的每条消息也交给它
 */
public interface GlobalListener {

    void u3dEventCallback(String msg);

    void cocos2dEventCallback(String msg);
}
