/*
 * Receives events and messages from JavaScript and forwards them to native handlers. eventHandle
 * routes each event by name to ComponentEventHelper, and eventHandleJson unpacks a single JSON
 * object into that same call. callUnity, onProxyToGame and onProxyToGameSafe pass messages on to
 * gameProxyToolProtocol, and the last two first try to parse the info as a JSON object. Every
 * method here is blocking synchronous, so the JavaScript caller waits until the forwarding
 * returns.
 */
package sdk.proxy.component.react.module

import bjm.fastjson.JSON
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dratetor.router.helper.ComponentEventHelper
import com.dratetor.router.process.inject
import com.dratetor.router.utils.Params
import sdk.proxy.protocol.GameProxyToolProtocol

class EventModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private var gameProxyToolProtocol: GameProxyToolProtocol? = null

    init {
        inject()
    }

    /**
     * 抛出事件
     * @param json 一条可转为json的字符串，需要我们解析
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun eventHandleJson(json: String) {
        // Expects an object with "eventName" and "eventData". eventData is read as a string and
        // then routed like eventHandle(eventName, eventData); the bridge takes one method per name.
        val paramsJson = JSON.parseObject(json)
        val eventName = paramsJson.getString("eventName")
        val eventData = paramsJson.getString("eventData")
        eventHandle(eventName, eventData)
    }

    /**
     * 抛出事件
     * @param eventName 事件名称
     * @param eventData 一条可转为json的字符串，需要我们解析
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun eventHandle(eventName: String, eventData: String) {
        when {
            // Events whose names start with before_ or after_, such as "before_login", are passed
            // the raw string without any parsing.
            eventName.startsWith("before_") || eventName.startsWith("after_") -> {
                ComponentEventHelper.eventHandler(eventName, eventData)
            }
            else -> {
                try {
                    // For other names, eventData is parsed into Params. If parsing or the map cast
                    // throws, for example on "abc", the raw string is sent through the string
                    // overload instead.
                    val params = Params()
                    params.setParams(JSON.parseObject(eventData) as MutableMap<String, Any>)
                    ComponentEventHelper.eventHandler(eventName, params)
                } catch (e: Exception) {
                    ComponentEventHelper.eventHandler(eventName, eventData)
                }
            }
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun callUnity(msg: String) {
        // Does nothing when gameProxyToolProtocol is null.
        gameProxyToolProtocol?.callUnity(msg)
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun onProxyToGame(event: String, info: String) {
        try {
            // A parsed JSON object is passed when info parses. If parsing throws, the same event
            // is sent again with the unparsed string.
            gameProxyToolProtocol?.onProxyToGame(event, JSON.parseObject(info))
        } catch (e: Exception) {
            gameProxyToolProtocol?.onProxyToGame(event, info)
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun onProxyToGameSafe(event: String, info: String) {
        try {
            // Uses the same parse-then-fall-back-to-string order as onProxyToGame, but calls the
            // safe variant.
            gameProxyToolProtocol?.onProxyToGameSafe(event, JSON.parseObject(info))
        } catch (e: Exception) {
            gameProxyToolProtocol?.onProxyToGameSafe(event, info)
        }
    }

    override fun getName(): String = "EventModule"
}
