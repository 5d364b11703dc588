/*
 * Contract that forwards game event and callback details as single strings.
 */
package com.dratetor.router.protocol.function;

/**
 * 游戏事件与回调信息的旁路上报
 */
public interface NktProtocol {

    void sendGameEventInfo(String info);

    void sendGameCallbackInfo(String info);
}
