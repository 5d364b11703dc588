// Stand-in for React Native's com.facebook.react.bridge.JavaScriptModule (RN 0.67 API).
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
