// Stand-in for React Native's com.facebook.react.uimanager.events.RCTEventEmitter (RN 0.67 API);
// ReactContext.getJSModule records what is sent.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter extends JavaScriptModule {

  void receiveEvent(int targetTag, String eventName, WritableMap event);
}
