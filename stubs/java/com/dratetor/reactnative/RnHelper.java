// Stand-in for the maker's React Native helper library (com.dratetor.reactnative): sends events to JavaScript
// through the current ReactContext's RCTDeviceEventEmitter, and wraps an event's type and data as a JSON string.
package com.dratetor.reactnative;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public final class RnHelper {

    private RnHelper() {
    }

    /** Emits eventName with data to JavaScript; dropped while there is no manager or no React context yet. */
    public static void emitEvent(ReactInstanceManager manager, String eventName, Object data) {
        if (manager == null) {
            return;
        }
        ReactContext reactContext = manager.getCurrentReactContext();
        if (reactContext == null) {
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
    }

    /** {"eventName": type, "eventData": data} as a JSON string; data may be text, a JSON object or array, or null. */
    public static String generateJson(String type, Object data) {
        JSONObject json = new JSONObject(true);
        json.put("eventName", type);
        json.put("eventData", data);
        return JSON.toJSONString(json, SerializerFeature.WriteMapNullValue);
    }
}
