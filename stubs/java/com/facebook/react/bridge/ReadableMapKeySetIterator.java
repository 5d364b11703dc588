// Stand-in for React Native's com.facebook.react.bridge.ReadableMapKeySetIterator (RN 0.67 API).
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {

  boolean hasNextKey();

  String nextKey();
}
