package com.dratetor.router.listener;

import okhttp3.Call;
import okhttp3.Response;

/**
 * SDK 服务端请求结果
 */
public interface RequestListener {

    void onSuccess(String response);

    /**
     * 请求失败，带出失败的 Call（可能为 null）
     */
    void onFailure(Call call, Exception e);

    /**
     * 请求失败，带出服务端的 Response（可能为 null）
     */
    void onFailure(Response response, Exception e);
}
