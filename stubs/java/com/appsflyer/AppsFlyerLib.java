// Stand-in for the AppsFlyer SDK: keeps each logged event (for tests) and prints it as
// "[appsflyer] event <name> <values>" instead of sending it. The AppsFlyer id is a UUID made once per install
// and kept in SharedPreferences. There is no attribution server, so start() reports the conversion data as
// unavailable to the listener.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {

    /** One logged event. */
    public static final class Logged {
        public final String name;
        public final Map<String, Object> values;

        Logged(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    /** Tests only: every event logged in this process, in order. */
    public static final List<Logged> LOGGED = Collections.synchronizedList(new ArrayList<>());

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private boolean debugLog;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public void start(Context context) {
        if (devKey == null || devKey.isEmpty()) {
            System.out.println("[appsflyer] start refused: dev key is missing");
            return;
        }
        if (debugLog) System.out.println("[appsflyer] start uid " + getAppsFlyerUID(context));
        AppsFlyerConversionListener listener = conversionListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onConversionDataFail("no attribution server"));
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> copy = eventValues == null ? new LinkedHashMap<>() : new LinkedHashMap<>(eventValues);
        LOGGED.add(new Logged(eventName, copy));
        System.out.println("[appsflyer] event " + eventName + " " + copy);
    }

    public String getAppsFlyerUID(Context context) {
        synchronized (this) {
            SharedPreferences sp = context.getSharedPreferences("appsflyer_standin", Context.MODE_PRIVATE);
            String uid = sp.getString("uid", null);
            if (uid == null) {
                uid = UUID.randomUUID().toString();
                sp.edit().putString("uid", uid).apply();
            }
            return uid;
        }
    }

    public void updateServerUninstallToken(Context context, String token) {
        System.out.println("[appsflyer] uninstall token " + token);
    }
}
