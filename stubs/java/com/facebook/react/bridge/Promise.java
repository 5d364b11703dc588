// Stand-in for React Native's com.facebook.react.bridge.Promise (RN 0.67 API; the tree only resolves).
package com.facebook.react.bridge;

public interface Promise {

  void resolve(Object value);
}
