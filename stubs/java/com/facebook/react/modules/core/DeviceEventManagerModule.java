// Stand-in for React Native's com.facebook.react.modules.core.DeviceEventManagerModule (RN 0.67 API): only the
// JS module interface; ReactContext.getJSModule records what is emitted.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {

  public interface RCTDeviceEventEmitter extends JavaScriptModule {

    void emit(String eventName, Object data);
  }
}
