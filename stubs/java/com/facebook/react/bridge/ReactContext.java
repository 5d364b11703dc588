// Stand-in for React Native's com.facebook.react.bridge.ReactContext (RN 0.67 API): holds the native modules the
// packages created and the activity the host resumed with. JS modules record each event sent to JavaScript in
// EMITTED_EVENTS (name, data) and print "[rn-event] name data".
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Pair;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {

  /** Every event sent to JavaScript from any context, oldest first: (event name, data). */
  public static final List<Pair<String, Object>> EMITTED_EVENTS = new CopyOnWriteArrayList<>();

  private final List<NativeModule> mNativeModules = new CopyOnWriteArrayList<>();
  private WeakReference<Activity> mCurrentActivity;
  private final CatalystInstance mCatalystInstance = new CatalystInstance();

  public ReactContext(Context base) {
    super(base);
  }

  /** Takes the modules the packages created (React Native does this through its CatalystInstance). */
  public void initializeWithModules(List<NativeModule> nativeModules) {
    mNativeModules.addAll(nativeModules);
  }

  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    Object jsModule;
    if (jsInterface == RCTEventEmitter.class) {
      jsModule = (RCTEventEmitter) (targetTag, eventName, event) -> recordEvent(eventName, event);
    } else {
      jsModule = (DeviceEventManagerModule.RCTDeviceEventEmitter) ReactContext::recordEvent;
    }
    return jsInterface.cast(jsModule);
  }

  private static void recordEvent(String eventName, Object data) {
    EMITTED_EVENTS.add(new Pair<>(eventName, data));
    System.out.println("[rn-event] " + eventName + " " + data);
  }

  /** The modules the packages created (React Native's CatalystInstance.getNativeModules). */
  public Collection<NativeModule> getNativeModules() {
    return mNativeModules;
  }

  public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
    for (NativeModule nativeModule : mNativeModules) {
      if (nativeModuleInterface.isInstance(nativeModule)) {
        return nativeModuleInterface.cast(nativeModule);
      }
    }
    return null;
  }

  /** Loads more scripts into this context (see CatalystInstance). */
  public CatalystInstance getCatalystInstance() {
    return mCatalystInstance;
  }

  public Activity getCurrentActivity() {
    return mCurrentActivity == null ? null : mCurrentActivity.get();
  }

  public void onHostResume(Activity activity) {
    mCurrentActivity = new WeakReference<>(activity);
  }

  public void onHostDestroy() {
    mCurrentActivity = null;
  }
}
