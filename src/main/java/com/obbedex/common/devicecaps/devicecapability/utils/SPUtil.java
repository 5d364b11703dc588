/*
 * Stores and reads simple values in one private SharedPreferences file. The typed getter or setter
 * is picked from the runtime class of the value passed in. get chooses by the default's type, so
 * the caller must pass a default of the stored type. put stores Integer, Boolean, Float and Long
 * as such and everything else as String.valueOf text, so a null object is stored as the text
 * "null".
 */
package com.obbedex.common.devicecaps.devicecapability.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static final String FILE_NAME = "device_capability";

    /**
     * Reads the value of the default's type; a default of another type is returned as it is.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        // A key stored under a type other than the default's makes the typed SharedPreferences
        // getter throw ClassCastException.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return defaultObject;
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        // apply updates memory at once and writes the file in the background, so put returns
        // without waiting for the disk.
        editor.apply();
    }
}
