/*
 * Callbacks through which the SDK reports the policy outcome as a JSON object and the splash close
 * result with a message.
 */
package com.quareria;

import bjm.fastjson.JSONObject;

public interface PolicySplashListener {
    /**
     * 隐私政策点击结果
     *
     */
    void policyResult(JSONObject jsonObject);

    /**
     * 闪屏关闭结果
     *
     */
    void splashResult(boolean shouldClose,String message);
}
