/*
 * Contract with a single getter that returns the configured domain string.
 */
package com.dratetor.router.protocol.function;

/**
 * 通用配置：SDK 服务端域名列表（反引号分隔）
 */
public interface UniversalComponentProtocol {

    String getDomain();
}
