/*
 * Delivers SDK messages into the game engine by reflection and builds the JSON envelopes those
 * messages use. projectInfo().enterType chooses the engine. With 1, the callUnity variants send
 * through UnityPlayer.UnitySendMessage on the UI thread, or to a MainActivity method when the app
 * title contains "APCG". Any other value makes the Cocos2d paths schedule a Runnable on the GL
 * thread that calls the Lua global OnProxyToGameEvent through Cocos2dxLuaJavaBridge. The callUnity
 * variants and callLuaFunction first copy the payload through sendGameCallbackInfo to
 * globalListener, nktProtocol and intelligentProtocol. The createEvent helpers wrap data as
 * {eventName, eventData:{code, obj, msg}}, with codes "100" success, "101" fail and "102" cancel.
 */
package sdk.proxy.component

import bjm.fastjson.JSON
import bjm.fastjson.JSONObject
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.protocol.function.IntelligentProtocol
import com.dratetor.router.protocol.function.NktProtocol
import kotlin.reflect.KClass
import sdk.proxy.protocol.GameProxyToolProtocol
import sdk.proxy.protocol.ReflectToolProtocol
import sdk.proxy.protocol.StringToolProtocol

class GameProxyToolComponent : ServiceComponent(), GameProxyToolProtocol {

    /**
     * Set from outside; when non-null it receives a copy of each payload passed to
     * sendGameCallbackInfo.
     */
    var nktProtocol: NktProtocol? = null
    var intelligentProtocol: IntelligentProtocol? = null
    /**
     * Every engine call goes through this. When it is null, nothing reaches the engine, but the
     * listeners still get their copies.
     */
    var reflectTool: ReflectToolProtocol? = null
    var stringTool: StringToolProtocol? = null

    /**
     * Only decides which globalListener callback receives the payload copy.
     */
    internal enum class GameType {
        U3D,
        COCOS2D
    }

    override fun callUnity(msg: String) {
        // Unity delivery happens only when enterType is 1; the Cocos2d methods below use the
        // opposite check.
        if (projectInfo().enterType != 1) {
            return
        }
        // Sent before the UI-thread hop, so listeners get the message even if activity is null and
        // nothing is delivered.
        sendGameCallbackInfo(msg, GameType.U3D)
        activity?.runOnUiThread {
            // APCG builds expect msg to be JSON carrying eventName and eventData, which
            // callAPCGUnity splits into two arguments.
            if (projectInfo().appTitle.contains("APCG")) {
                callAPCGUnity(msg)
            } else {
                if (reflectTool != null) {
                    val className = "com.unity3d.player.UnityPlayer"
                    val methodName = "UnitySendMessage"
                    // Arguments are the Unity game object "SDKProxyManager", its method
                    // "OnMsgFromSDKProxy" and the raw message.
                    reflectTool!!.invoke(className,methodName,arrayOf("SDKProxyManager", "OnMsgFromSDKProxy",msg))
                }
                Debugger.info("callback unity|end|msg|$msg")
            }
        }
    }

    override fun callAPCGUnity(json: String) {
        // No listener copy is sent here, because callUnity(msg) has already sent one before
        // calling this.
        val jsonObject = JSON.parseObject(json)

        if (reflectTool != null) {
            val className = "com.GF.apcgcncn.MainActivity"
            val methodName = "proxyToGame"
            reflectTool!!.invoke(className,methodName, arrayOf(
                jsonObject.getString("eventName"),
                jsonObject.getString("eventData")
            ))
        }
        Debugger.info("callAPCGUnity(msg: String)|success|$json")
    }

    /**
     * Example: ("login", "100", obj, "ok") becomes
     * {"eventName":"login","eventData":{"code":"100","obj":obj,"msg":"ok"}}, which then takes the
     * single-string path.
     */
    override fun callUnity(eventName: String, code: String, obj: Any, msg: String) {
        if (projectInfo().enterType != 1) {
            return
        }
        val dataJsonObject = JSONObject()
        dataJsonObject.put("code", code)
        dataJsonObject.put("obj", obj)
        dataJsonObject.put("msg", msg)
        callUnity(createEvent(eventName, dataJsonObject).toString())
    }

    /**
     * Listeners receive {"event","msg"} JSON, while Unity receives only the raw msg on the
     * caller's game object; there is no APCG branch.
     */
    override fun callUnity(gameObject: String, event: String, msg: String) {
        if (projectInfo().enterType != 1) {
            return
        }
        val data = JSONObject()
        data.put("event", event)
        data.put("msg", msg)
        val json = data.toString()
        sendGameCallbackInfo(json, GameType.U3D)
        activity?.runOnUiThread {
            if (reflectTool != null) {
                val className = "com.unity3d.player.UnityPlayer"
                val methodName = "UnitySendMessage"
                reflectTool!!.invoke(className,methodName,arrayOf(gameObject, event, msg))
            }
            Debugger.info("callback unity|end|msg|$msg")
        }
    }

    override fun createEvent(eventName: String, eventData: Any): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("eventName",eventName)
        jsonObject.put("eventData",eventData)
        return jsonObject
    }

    override fun createEventWithSuccess(eventName: String, objData: Any, msg: String): JSONObject {
        val dataJsonObject = JSONObject()
        dataJsonObject.put("code", "100")
        dataJsonObject.put("obj", objData)
        dataJsonObject.put("msg", msg)
        return createEvent(eventName, dataJsonObject)
    }

    /**
     * The two-argument variants put an empty JSONObject in obj, so receivers always find an obj
     * key.
     */
    override fun createEventWithSuccess(eventName: String, msg: String): JSONObject {
        val dataJsonObject = JSONObject()
        dataJsonObject.put("code", "100")
        dataJsonObject.put("obj", JSONObject())
        dataJsonObject.put("msg", msg)
        return createEvent(eventName, dataJsonObject)
    }

    override fun createEventWithFail(eventName: String, objData: Any, msg: String): JSONObject {
        val dataJsonObject = JSONObject()
        dataJsonObject.put("code", "101")
        dataJsonObject.put("obj", objData)
        dataJsonObject.put("msg", msg)
        return createEvent(eventName, dataJsonObject)
    }

    override fun createEventWithFail(eventName: String, msg: String): JSONObject {
        val dataJsonObject = JSONObject()
        dataJsonObject.put("code", "101")
        dataJsonObject.put("obj", JSONObject())
        dataJsonObject.put("msg", msg)
        return createEvent(eventName, dataJsonObject)
    }

    override fun createEventWithCancel(eventName: String, objData: Any, msg: String): JSONObject {
        val dataJsonObject = JSONObject()
        dataJsonObject.put("code", "102")
        dataJsonObject.put("obj", objData)
        dataJsonObject.put("msg", msg)
        return createEvent(eventName, dataJsonObject)
    }

    override fun createEventWithCancel(eventName: String, msg: String): JSONObject {
        val dataJsonObject = JSONObject()
        dataJsonObject.put("code", "102")
        dataJsonObject.put("obj", JSONObject())
        dataJsonObject.put("msg", msg)
        return createEvent(eventName, dataJsonObject)
    }

    /**
     * Both public variants share one body and differ only in the Cocos2dxActivity method name used
     * for scheduling.
     */
    override fun onProxyToGame(event: String, params: Any) {
        onProxyToGame(event, params, "runOnGLThread")
    }


    override fun onProxyToGameSafe(event: String, params: Any) {
        onProxyToGame(event, params, "runOnGLThreadSafe")
    }

    /**
     * cocos2d游戏Lua回调函数 OnProxyToGameEvent(params)
     */
    override fun onProxyToGameOther(event: String, value: Any) {
        if (projectInfo().enterType == 1) {
            return
        }
        // Unlike onProxyToGame, the event name becomes the JSON key itself. Example: ("pay", v)
        // sends {"pay": v} to OnProxyToGameEvent.
        reflectTool?.invoke("org.cocos2dx.lib.Cocos2dxActivity", "runOnGLThread", context, arrayOf<Class<*>>(
            Runnable::class.java), object : Runnable {
            override fun run() {
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put(event, value)
                    callLuaFunction("OnProxyToGameEvent", jsonObject.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

    }

    override fun onProxyToEngine(methodName: String) {
        if (projectInfo().enterType == 1) {
            return
        }
        Debugger.info("onProxyToEngine(methodName: String)|\nmethodName:$methodName")
        // Calls the named method on that helper class with an empty argument array.
        reflectTool?.invoke("org.zaltador.foundation.BJMFoundationHelpler", methodName, arrayOf<Any>())
    }

    override fun onProxyToEngine(className: String, methodName: String, classes: Array<KClass<*>>, vararg objects: Any) {
        if (projectInfo().enterType == 1) {
            return
        }
        Debugger.info("onProxyToEngine(methodName: String)|\nmethodName:$methodName")
        reflectTool?.invoke(className, methodName, classes, *objects)
    }

    override fun callLuaFunction(functionName: String, json: String) {
        // Logged before the enterType check, so the line also appears on Unity builds where
        // nothing is sent.
        Debugger.info("callLuaFunction(functionName: String, json: String)|\nfunctionName:$functionName|json:$json")
        if (projectInfo().enterType == 1) {
            return
        }
        sendGameCallbackInfo(json, GameType.COCOS2D)
        // The two String classes declare the Lua bridge parameter types for functionName and json.
        reflectTool?.invoke("org.cocos2dx.lib.Cocos2dxLuaJavaBridge", "callLuaGlobalFunctionWithString", arrayOf(String::class, String::class), functionName, json)
    }

    private fun onProxyToGame(event: String, params: Any, methodName: String){
        if (projectInfo().enterType == 1) {
            return
        }
        reflectTool?.invoke("org.cocos2dx.lib.Cocos2dxActivity",methodName,context,arrayOf(Runnable::class), object : Runnable{
            override fun run() {
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("event", event)
                    // For non-isYc projects, params is treated as a createEvent envelope and only
                    // eventData.obj is forwarded. Example:
                    // {"eventName":"x","eventData":{"obj":{"a":1}}} yields "params":{"a":1}.
                    if (!projectInfo().isYc) {
                        try {
                            val newParams = JSON.parseObject(params.toString()).getJSONObject("eventData").get("obj")
                            // If obj is absent or null, no "params" key is added at all.
                            if (newParams != null) {
                                jsonObject.put("params", newParams)
                            }
                        } catch (e: Exception) {
                            // Any exception while parsing, or while reading eventData, falls back
                            // to passing params unchanged.
                            Debugger.info("onProxyToGame use original params")
                            jsonObject.put("params", params)
                        }
                    } else {
                        jsonObject.put("params", params)
                    }
                    // The Lua call goes through callLuaFunction, so the payload copy goes to the
                    // COCOS2D listener from inside the GL-thread Runnable.
                    callLuaFunction("OnProxyToGameEvent", jsonObject.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * globalListener gets the payload on the engine-specific callback; nktProtocol and
     * intelligentProtocol get it whatever the engine type.
     */
    private fun sendGameCallbackInfo(info: String, gameType: GameType) {
        if (gameType == GameType.U3D) {
            globalListener?.u3dEventCallback(info)
        } else {
            globalListener?.cocos2dEventCallback(info)
        }
        nktProtocol?.sendGameCallbackInfo(info)
        intelligentProtocol?.sdkEventToGame(info)
    }

}
