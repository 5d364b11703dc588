/*
 * View contract with one callback to show the network-error state.
 */
package com.jalvivel.foundation.ui;

/**
 * 页面视图：网络异常时显示的界面
 */
public interface INetExceptionView {
    void showNetExceptionView();
}
