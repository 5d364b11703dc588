/*
 * Contract that resolves a bundle name to the JS bundle file path to load.
 */
package com.dratetor.router.protocol.function.react;

/**
 * 热更新：bundle 文件路径
 */
public interface ReactCodePushProtocol {

    String getJsBundleFile(String name);
}
