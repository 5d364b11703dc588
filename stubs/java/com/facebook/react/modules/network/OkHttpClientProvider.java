// Stand-in for React Native's com.facebook.react.modules.network.OkHttpClientProvider (RN 0.67 API): keeps the
// factory; the builder has no timeouts and a 10 MB cache, as React Native's does.
package com.facebook.react.modules.network;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class OkHttpClientProvider {

  private static OkHttpClientFactory sFactory;

  public static void setOkHttpClientFactory(OkHttpClientFactory factory) {
    sFactory = factory;
  }

  public static OkHttpClient.Builder createClientBuilder(Context context) {
    return new OkHttpClient.Builder()
        .connectTimeout(0, TimeUnit.MILLISECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .writeTimeout(0, TimeUnit.MILLISECONDS)
        .cache(new Cache(new File(context.getCacheDir(), "http-cache"), 10 * 1024 * 1024));
  }
}
