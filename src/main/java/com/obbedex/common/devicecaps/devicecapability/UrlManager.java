/*
 * Reads device-caps URLs from the "android_devicecaps" object of ComponentPool's config; each
 * getter gives "" when the object or the key is missing.
 */
package com.obbedex.common.devicecaps.devicecapability;

import com.dratetor.router.pool.ComponentPool;

import org.json.JSONObject;

/**
 * The device-caps server URLs, from the config's "android_devicecaps" params.
 */
public class UrlManager {
    private static final String CONFIG_KEY = "android_devicecaps";

    private static String get(String name) {
        JSONObject params = ComponentPool.getInstance().getComponentConfig().optJSONObject(CONFIG_KEY);
        // optString gives "" for a missing key, and a non-string value comes back in its string
        // form.
        return params == null ? "" : params.optString(name);
    }

    public static String getCheckUrl() {
        return get("checkUrl");
    }

    public static String getUploadUrl() {
        return get("uploadUrl");
    }

    public static String getExceptionUrl() {
        return get("exceptionUrl");
    }
}
