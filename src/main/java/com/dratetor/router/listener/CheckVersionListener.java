/*
 * Single-method callback that hands back one download address as a plain string.
 */
package com.dratetor.router.listener;

/**
 * 渠道返回的更新下载地址
 */
public interface CheckVersionListener {

    void callback(String downloadUrl);
}
