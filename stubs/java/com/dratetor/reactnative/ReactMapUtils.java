// Stand-in for the maker's React Native helper library (com.dratetor.reactnative): typed reads from a ReadableMap
// that answer a default ("", 0, false) when the map or the key is missing or the value is null.
package com.dratetor.reactnative;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

public final class ReactMapUtils {

    private ReactMapUtils() {
    }

    public static String getMapStringValue(ReadableMap map, String key) {
        if (!has(map, key)) {
            return "";
        }
        switch (map.getType(key)) {
            case String:
                return map.getString(key);
            case Number:
                double number = map.getDouble(key);
                return number == Math.rint(number) ? String.valueOf((long) number) : String.valueOf(number);
            case Boolean:
                return String.valueOf(map.getBoolean(key));
            default:
                return "";
        }
    }

    public static int getMapIntValue(ReadableMap map, String key) {
        if (!has(map, key)) {
            return 0;
        }
        switch (map.getType(key)) {
            case Number:
                return (int) map.getDouble(key);
            case String:
                try {
                    return (int) Double.parseDouble(map.getString(key).trim());
                } catch (NumberFormatException e) {
                    return 0;
                }
            default:
                return 0;
        }
    }

    public static boolean getMapBoolValue(ReadableMap map, String key) {
        if (!has(map, key)) {
            return false;
        }
        switch (map.getType(key)) {
            case Boolean:
                return map.getBoolean(key);
            case Number:
                return map.getDouble(key) != 0;
            case String:
                String text = map.getString(key).trim();
                return "true".equalsIgnoreCase(text) || "1".equals(text);
            default:
                return false;
        }
    }

    private static boolean has(ReadableMap map, String key) {
        return map != null && key != null && map.hasKey(key) && !map.isNull(key);
    }
}
