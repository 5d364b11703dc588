// Stand-in for React Native's com.facebook.react.bridge.NativeModule (RN 0.67 API).
package com.facebook.react.bridge;

public interface NativeModule {

  String getName();
}
