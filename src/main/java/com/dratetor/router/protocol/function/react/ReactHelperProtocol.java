/*
 * React Native host contract. The instance manager and host come back as Object for callers to
 * cast, alongside the list of bundle components and the channel's own one.
 */
package com.dratetor.router.protocol.function.react;

import java.util.List;

/**
 * React Native 宿主
 */
public interface ReactHelperProtocol {

    /**
     * com.facebook.react.ReactInstanceManager
     */
    Object getReactInstanceManager();

    /**
     * com.facebook.react.ReactNativeHost
     */
    Object getReactNativeHost();

    boolean isUseDeveloperSupport();

    List<ReactBundleProtocol> getReactBundleComponents();

    ReactBundleProtocol getChannelReactBundleComponent();
}
