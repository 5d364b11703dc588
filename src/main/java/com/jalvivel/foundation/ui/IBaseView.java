/*
 * View contract with one callback for success and one for an error message.
 */
package com.jalvivel.foundation.ui;

/**
 * 页面视图：显示请求成功或服务端返回的错误信息
 */
public interface IBaseView {
    void showSuccess();

    void showError(String msg);
}
