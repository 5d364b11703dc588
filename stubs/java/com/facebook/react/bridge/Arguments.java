// Stand-in for React Native's com.facebook.react.bridge.Arguments (RN 0.67 API): plain Java maps and arrays
// instead of native ones.
package com.facebook.react.bridge;

public class Arguments {

  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }

  public static WritableArray createArray() {
    return new JavaOnlyArray();
  }
}
