// Stand-in for React Native's com.facebook.react.modules.network.OkHttpClientFactory (RN 0.67 API).
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public interface OkHttpClientFactory {

  OkHttpClient createNewNetworkModuleClient();
}
