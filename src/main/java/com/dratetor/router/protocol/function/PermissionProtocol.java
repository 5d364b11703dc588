package com.dratetor.router.protocol.function;

/**
 * 权限组件标记接口
 */
public interface PermissionProtocol {
}
