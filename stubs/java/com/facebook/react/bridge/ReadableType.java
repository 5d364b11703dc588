// Stand-in for React Native's com.facebook.react.bridge.ReadableType (RN 0.67 API).
package com.facebook.react.bridge;

public enum ReadableType {
  Null,
  Boolean,
  Number,
  String,
  Map,
  Array,
}
