/*
 * Lets the game reach SDK components through three static calls. Each one asks the registered
 * RnComponent first and then goes through ServiceLoader.eventHandler dispatch. SetSDKValue keeps
 * each value in ProxyPool under RnComponent.PARAMS_PREFIX plus the key, and GetSDKValue reads it
 * back when no component answers and no RnComponent is registered.
 */
package com.GF.framework;

import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.service.ServiceLoader;
import com.dratetor.router.utils.Params;

import org.json.JSONObject;

import sdk.proxy.component.RnComponent;

/**
 * 游戏调用 SDK 的入口：发送事件、设置值、取值
 */
public class SDKProxyManager {

    /**
     * {"eventName":..,"eventData":..}：先交给 RnComponent（RN 接收时返回 "1"，不再分发），再依次分发 before_事件、事件、after_事件；
     * eventData 是对象时事件收到 Params，否则收到原文（与 EventModule.eventHandle 相同）
     */
    public static void SendToSDKProxy(String json) {
        try {
            RnComponent rnComponent = rnComponent();
            // When no RnComponent is registered, or it gives any answer other than "1" (null
            // included), the event goes on to the normal dispatch.
            if (rnComponent != null && "1".equals(rnComponent.controllEvent(json))) {
                return;
            }
            // Malformed JSON throws here and is caught below, so nothing is dispatched. A missing
            // eventName becomes "", which gives the events "before_", "" and "after_".
            JSONObject data = new JSONObject(json);
            String eventName = data.optString("eventName");
            Object eventData = data.opt("eventData");
            // A missing eventData gives "". For {"eventName":"login","eventData":{"a":1}}, the
            // before_login and after_login handlers both get the text {"a":1}.
            String rawData = eventData == null ? "" : eventData.toString();
            ServiceLoader.eventHandler("before_" + eventName, rawData);
            Params params = new Params();
            if (eventData instanceof JSONObject) {
                params.setParams(com.alibaba.fastjson.JSON.parseObject(rawData));
            }
            ServiceLoader.eventHandler(eventName, eventData instanceof JSONObject ? params : rawData);
            if ("enterGame".equals(eventName)) {
                Proxyer.Companion.getInstance().enterGame(params);
            }
            if ("createRole".equals(eventName)) {
                Proxyer.Companion.getInstance().createRole(params);
            }
            ServiceLoader.eventHandler("after_" + eventName, rawData);
        } catch (Exception e) {
            // An exception thrown by any handler skips the remaining steps, so after_ is not
            // dispatched.
            e.printStackTrace();
        }
    }

    /**
     * Stores the value first so the GetSDKValue fallback can find it, then passes key and value to
     * RnComponent, then dispatches the key as an event with the value as its data.
     */
    public static void SetSDKValue(String key, String value) {
        ProxyPool.Companion.getInstance().putField(RnComponent.PARAMS_PREFIX + key, value);
        RnComponent rnComponent = rnComponent();
        if (rnComponent != null) {
            Params params = new Params();
            params.set("key", key);
            params.set("value", value);
            rnComponent.controllSetValue(params);
        }
        ServiceLoader.eventHandler(key, value);
    }

    /**
     * 取值：先问组件（只问无参的取值方法，不会走到 setter），没有组件应答时返回 SetSDKValue 保存的值（有 RnComponent 时由它读取），都没有时返回空串
     */
    public static String GetSDKValue(String key) {
        // A non-null answer from a component takes precedence over any stored value.
        Object result = ServiceLoader.eventHandler(key, null);
        if (result == null) {
            RnComponent rnComponent = rnComponent();
            result = rnComponent != null ? rnComponent.controllGetValueBykey(key)
                    : ProxyPool.Companion.getInstance().getField(RnComponent.PARAMS_PREFIX + key, "");
        }
        return result == null ? "" : result.toString();
    }

    /**
     * Anything registered under that name that is not an RnComponent is treated as no component,
     * and every caller skips it.
     */
    private static RnComponent rnComponent() {
        Object component = ComponentPool.getInstance().getComponent(RnComponent.class.getName());
        return component instanceof RnComponent ? (RnComponent) component : null;
    }
}
