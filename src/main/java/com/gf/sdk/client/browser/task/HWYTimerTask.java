/*
 * Each timer run sends one GET to the shared static redDotUrl with this task's copied parameters.
 * It publishes the raw response string to every HWYObservable observer; failures are only logged.
 */
package com.gf.sdk.client.browser.task;

import android.util.Log;

import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 小红点轮询：以请求参数 GET 小红点地址，应答交给 HWYObservable
 */
public class HWYTimerTask extends TimerTask {

    private static final String TAG = "HWYBrowser_HWYTimerTask";
    /**
     * 小红点地址，由使用浏览器的组件按配置设置；为空时不请求
     */
    public static String redDotUrl = "";

    public long period;
    /**
     * This task owns its copy of the query parameters; requestParam replaces it wholesale.
     */
    private final Map<String, String> param = new HashMap<String, String>();

    public void requestParam(Map<String, String> param) {
        // Clears, then copies, so later edits to the caller's map do not change the request, and
        // null leaves no parameters.
        this.param.clear();
        if (param != null) {
            this.param.putAll(param);
        }
    }

    @Override
    public void run() {
        if (redDotUrl == null || redDotUrl.isEmpty()) {
            return;
        }
        HttpUtility.getInstance().execute(HttpMethod.GET, redDotUrl, param, new StringCallback() {
            @Override
            public void onResponse(String response) {
                HWYObservable.getInstance().publish(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.d(TAG, "red dot request failed: " + e.getMessage());
            }
        });
    }
}
