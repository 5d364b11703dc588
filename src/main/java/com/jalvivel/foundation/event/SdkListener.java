package com.jalvivel.foundation.event;

/**
 * SDK 结果回调：code 为结果码，data 为结果 JSON
 */
public interface SdkListener {

    void onCallback(int code, String data);
}
