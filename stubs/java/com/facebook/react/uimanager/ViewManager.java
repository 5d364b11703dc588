// Stand-in for React Native's com.facebook.react.uimanager.ViewManager (RN 0.67 API). C stands for the shadow
// node type, which nothing here uses; createViewInstance is public so views can be made without the bridge.
package com.facebook.react.uimanager;

import android.view.View;

import java.util.Map;

public abstract class ViewManager<T extends View, C> {

  public abstract String getName();

  public abstract T createViewInstance(ThemedReactContext reactContext);

  public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
    return null;
  }
}
