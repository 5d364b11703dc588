package com.obbedex.common.devicecaps.devicecapability.utils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class StringUtil {

    /**
     * Makes a name usable as a stored JSON key: trimmed, with dots and dollar signs turned into underscores.
     */
    public static String formatStringKey(String key) {
        if (key == null) {
            return "";
        }
        return key.trim().replace('.', '_').replace('$', '_');
    }

    /**
     * The sign: lower-case hex MD5 of the params sorted by key and joined as "k1=v1&k2=v2".
     */
    public static String buildSignStrObj(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
