package com.dratetor.router.protocol.function;

/**
 * 分享组件标记接口
 */
public interface ShareProtocol {
}
