package sdk.proxy.protocol;

import bjm.fastjson.JSONObject;

import kotlin.reflect.KClass;

/**
 * SDK 发给游戏：Unity（UnitySendMessage）、cocos2d Lua、引擎方法
 */
public interface GameProxyToolProtocol {

    void callUnity(String msg);

    void callUnity(String eventName, String code, Object obj, String msg);

    void callUnity(String gameObject, String event, String msg);

    void callAPCGUnity(String json);

    JSONObject createEvent(String eventName, Object eventData);

    JSONObject createEventWithSuccess(String eventName, Object objData, String msg);

    JSONObject createEventWithSuccess(String eventName, String msg);

    JSONObject createEventWithFail(String eventName, Object objData, String msg);

    JSONObject createEventWithFail(String eventName, String msg);

    JSONObject createEventWithCancel(String eventName, Object objData, String msg);

    JSONObject createEventWithCancel(String eventName, String msg);

    void onProxyToGame(String event, Object params);

    void onProxyToGameSafe(String event, Object params);

    void onProxyToGameOther(String event, Object value);

    void onProxyToEngine(String methodName);

    void onProxyToEngine(String className, String methodName, KClass<?>[] classes, Object... objects);

    void callLuaFunction(String functionName, String json);
}
