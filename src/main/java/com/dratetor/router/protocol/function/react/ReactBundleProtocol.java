package com.dratetor.router.protocol.function.react;

/**
 * 提供 React Native 包与 bundle 的组件
 */
public interface ReactBundleProtocol {

    /**
     * com.facebook.react.ReactPackage，没有时为 null
     */
    Object getReactPackage();

    String moduleName();

    String bundleName();
}
