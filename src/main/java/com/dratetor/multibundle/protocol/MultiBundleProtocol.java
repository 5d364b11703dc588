package com.dratetor.multibundle.protocol;

/**
 * 多 bundle：把一个模块自己的脚本加载进当前的 React Native 宿主
 */
public interface MultiBundleProtocol {

    /**
     * @param host   com.facebook.react.ReactNativeHost
     * @param source 脚本文件路径，没有时为 null
     */
    void loadScript(Object host, String source);
}
