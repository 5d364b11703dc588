// Stand-in for React Native's com.facebook.react.ReactInstanceManager (RN 0.67 API, listener still nested):
// creating the context (at once, on the calling thread) asks each ReactPackage for its native modules and view
// managers, keeps them, prints "[rn-host] packages [..], modules [..], views [..]", loads the main bundle into it
// (CatalystInstance records it), and notifies the ReactInstanceEventListeners. No JS runs (JSCallPlayer plays JS
// calls).
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager {

  public interface ReactInstanceEventListener {
    void onReactContextInitialized(ReactContext context);
  }

  private final Context mApplicationContext;
  private final List<ReactPackage> mPackages;
  private final String mJSBundleFile;
  private final List<ReactInstanceEventListener> mReactInstanceEventListeners = new CopyOnWriteArrayList<>();
  private final List<ViewManager> mViewManagers = new ArrayList<>();
  private volatile ReactContext mCurrentReactContext;
  private volatile boolean mHasStartedCreatingInitialContext;
  private Activity mCurrentActivity;

  ReactInstanceManager(Context applicationContext, List<ReactPackage> packages, String jsBundleFile) {
    mApplicationContext = applicationContext;
    mPackages = new ArrayList<>(packages);
    mJSBundleFile = jsBundleFile;
  }

  public synchronized void createReactContextInBackground() {
    // A second call does nothing here, where React Native asserts that the initial context is
    // created only once.
    if (mHasStartedCreatingInitialContext) {
      return;
    }
    mHasStartedCreatingInitialContext = true;
    ReactApplicationContext reactContext = new ReactApplicationContext(mApplicationContext);
    List<NativeModule> nativeModules = new ArrayList<>();
    for (ReactPackage reactPackage : mPackages) {
      nativeModules.addAll(reactPackage.createNativeModules(reactContext));
      mViewManagers.addAll(reactPackage.createViewManagers(reactContext));
    }
    reactContext.initializeWithModules(nativeModules);
    System.out.println("[rn-host] packages " + names(mPackages) + ", modules " + moduleNames(nativeModules)
        + ", views " + viewNames(mViewManagers));
    if (mJSBundleFile.startsWith("assets://")) {
      reactContext.getCatalystInstance().loadScriptFromAssets(mApplicationContext.getAssets(), mJSBundleFile, false);
    } else {
      reactContext.getCatalystInstance().loadScriptFromFile(mJSBundleFile, mJSBundleFile, false);
    }
    if (mCurrentActivity != null) {
      reactContext.onHostResume(mCurrentActivity);
    }
    mCurrentReactContext = reactContext;
    for (ReactInstanceEventListener listener : mReactInstanceEventListeners) {
      listener.onReactContextInitialized(reactContext);
    }
  }

  private static String names(List<?> objects) {
    List<String> names = new ArrayList<>();
    for (Object object : objects) {
      names.add(object.getClass().getSimpleName());
    }
    return names.toString();
  }

  private static String moduleNames(List<NativeModule> modules) {
    List<String> names = new ArrayList<>();
    for (NativeModule module : modules) {
      names.add(module.getName());
    }
    return names.toString();
  }

  private static String viewNames(List<ViewManager> viewManagers) {
    List<String> names = new ArrayList<>();
    for (ViewManager viewManager : viewManagers) {
      names.add(viewManager.getName());
    }
    return names.toString();
  }

  public boolean hasStartedCreatingInitialContext() {
    return mHasStartedCreatingInitialContext;
  }

  public ReactContext getCurrentReactContext() {
    return mCurrentReactContext;
  }

  /**
   * Ignores the argument and builds nothing, unlike React Native, which creates the managers from
   * the packages when they don't exist yet; before createReactContextInBackground() or after
   * destroy() this returns an empty list.
   */
  public List<ViewManager> getOrCreateViewManagers(ReactApplicationContext catalystApplicationContext) {
    return mViewManagers;
  }

  public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
    mReactInstanceEventListeners.add(listener);
  }

  public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
    mReactInstanceEventListeners.remove(listener);
  }

  public void onHostResume(Activity activity) {
    mCurrentActivity = activity;
    ReactContext reactContext = mCurrentReactContext;
    if (reactContext != null) {
      reactContext.onHostResume(activity);
    }
  }

  /** As in React Native, pausing keeps the current activity. */
  public void onHostPause(Activity activity) {
  }

  public void onHostDestroy(Activity activity) {
    if (activity != mCurrentActivity) {
      return;
    }
    mCurrentActivity = null;
    ReactContext reactContext = mCurrentReactContext;
    if (reactContext != null) {
      reactContext.onHostDestroy();
    }
  }

  public void destroy() {
    ReactContext reactContext = mCurrentReactContext;
    if (reactContext != null) {
      reactContext.onHostDestroy();
    }
    mCurrentReactContext = null;
    mHasStartedCreatingInitialContext = false;
    mViewManagers.clear();
    mReactInstanceEventListeners.clear();
  }
}
