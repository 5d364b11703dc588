// Stand-in for React Native's com.facebook.react.bridge.CatalystInstance (RN 0.67 API), the part that loads more
// JS into a running context: there is no JS engine, so each script is recorded in LOADED_SCRIPTS and printed
// "[rn-host] script <url>".
package com.facebook.react.bridge;

import android.content.res.AssetManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CatalystInstance {

  /** Every script loaded into any context, oldest first (the asset URL or the file name). */
  public static final List<String> LOADED_SCRIPTS = new CopyOnWriteArrayList<>();

  public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) {
    record(assetURL);
  }

  public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
    record(fileName);
  }

  private static void record(String script) {
    LOADED_SCRIPTS.add(script);
    System.out.println("[rn-host] script " + script);
  }
}
