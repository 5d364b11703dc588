// Stand-in for React Native's com.facebook.react.ReactNativeHost (RN 0.67 API): holds one ReactInstanceManager
// built from getPackages() and the main bundle, getJSBundleFile() or else React Native's default asset. No packager
// runs here, so developer support loads that bundle too, as React Native does without one (no getJSMainModuleName()).
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {

  private final Application mApplication;
  private ReactInstanceManager mReactInstanceManager;

  protected ReactNativeHost(Application application) {
    mApplication = application;
  }

  public ReactInstanceManager getReactInstanceManager() {
    if (mReactInstanceManager == null) {
      String jsBundleFile = getJSBundleFile();
      mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages(),
          jsBundleFile != null ? jsBundleFile : "assets://index.android.bundle");
    }
    return mReactInstanceManager;
  }

  /** Destroys the current instance manager; the next getReactInstanceManager() builds a new one. */
  public void clear() {
    if (mReactInstanceManager != null) {
      mReactInstanceManager.destroy();
      mReactInstanceManager = null;
    }
  }

  protected String getJSMainModuleName() {
    return "index.android";
  }

  protected String getJSBundleFile() {
    return null;
  }

  public abstract boolean getUseDeveloperSupport();

  protected abstract List<ReactPackage> getPackages();
}
