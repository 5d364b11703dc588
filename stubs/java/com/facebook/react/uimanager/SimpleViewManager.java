// Stand-in for React Native's com.facebook.react.uimanager.SimpleViewManager (RN 0.67 API).
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Object> {
}
