/*
 * Checked exception whose message puts a fixed label in front of the missing name.
 */
package com.dratetor.router.utils;

/**
 * 按名称或节点名找不到组件
 */
public class NotFoundComponentException extends Exception {

    public NotFoundComponentException(String name) {
        super("component not found: " + name);
    }
}
