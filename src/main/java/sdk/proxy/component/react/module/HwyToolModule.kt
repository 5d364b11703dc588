/*
 * Exposes helper tools to JavaScript by name, plus three direct actions on an Activity. Each
 * reflective method takes the same two steps. First it reads the INSTANCE field of ToolHelper and
 * calls the method named toolName on it to get a tool object. Then it calls methodName on that
 * tool with the given arguments. Every method is a blocking synchronous bridge call, so it runs on
 * the JavaScript thread and returns its value directly, and any exception becomes a fixed fallback
 * value instead of reaching JavaScript.
 */
package sdk.proxy.component.react.module

import android.app.Activity

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.jalvivel.foundation.utils.ReflectUtils
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.pool.ProxyPool

class HwyToolModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {


    /**
     * JavaScript looks this module up under this exact string, so renaming it breaks existing
     * callers.
     */
    override fun getName(): String {
        return "HwyToolModule"
    }

    /**
     * 采用反射的技术调用ToolHelper的方法
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeMethodNoParamsReturnString(toolName: String, methodName: String): String {
        return try {
            // toolName must name a no-argument method on the ToolHelper instance, such as appTool,
            // and its result becomes the receiver of the second call.
            val tool = ReflectUtils.reflect(ToolHelper::class.java).field("INSTANCE").method(toolName).get<Any>()
            // A non-null result is turned into text with toString, so numbers arrive as strings; a
            // null result and any exception both give the empty string.
            ReflectUtils.reflect(tool).method(methodName).get<Any>()?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 采用反射的技术调用ToolHelper的方法
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeMethodNoParamsReturnInt(toolName: String, methodName: String): Int {
        return try {
            val tool = ReflectUtils.reflect(ToolHelper::class.java).field("INSTANCE").method(toolName).get<Any>()
            // The target method is expected to return an Int; a null result or any failure, such
            // as a wrong tool or method name, gives -1.
            ReflectUtils.reflect(tool).method(methodName).get<Int>() ?: -1
        } catch (e: Exception) {
            -1
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeMethodNoParamsReturnBoolean(toolName: String, methodName: String): Boolean {
        return try {
            val tool = ReflectUtils.reflect(ToolHelper::class.java).field("INSTANCE").method(toolName).get<Any>()
            // A null result or any failure gives false.
            ReflectUtils.reflect(tool).method(methodName).get<Boolean>() ?: false
        } catch (e: Exception) {
            false
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeMethodNoParams(toolName: String, methodName: String) {
        try {
            val tool = ReflectUtils.reflect(ToolHelper::class.java).field("INSTANCE").method(toolName).get<Any>()
            // Any return value is dropped and errors are swallowed, so JavaScript gets no signal
            // of success or failure.
            ReflectUtils.reflect(tool).method(methodName)
        } catch (e: Exception) {
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeMethodOneParam(toolName: String, methodName: String, param: String) {
        try {
            val tool = ReflectUtils.reflect(ToolHelper::class.java).field("INSTANCE").method(toolName).get<Any>()
            // The single String from JavaScript is the only argument, so methodName must name a
            // method that takes one String.
            ReflectUtils.reflect(tool).method(methodName, param)
        } catch (e: Exception) {
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeMethodTwoParams(toolName: String, methodName: String, param1: String, param2: String) {
        try {
            val tool = ReflectUtils.reflect(ToolHelper::class.java).field("INSTANCE").method(toolName).get<Any>()
            ReflectUtils.reflect(tool).method(methodName, param1, param2)
        } catch (e: Exception) {
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeMethodOneBooleanParamReturnInt(toolName: String, methodName: String, param: Boolean): Int {
        return try {
            val tool = ReflectUtils.reflect(ToolHelper::class.java).field("INSTANCE").method(toolName).get<Any>()
            // The Boolean from JavaScript is the only argument; the Int result comes back, or -1
            // on null or failure.
            ReflectUtils.reflect(tool).method(methodName, param).get<Int>() ?: -1
        } catch (e: Exception) {
            -1
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeMethodOneStringParamReturnString(toolName: String, methodName: String, param: String): String {
        return try {
            val tool = ReflectUtils.reflect(ToolHelper::class.java).field("INSTANCE").method(toolName).get<Any>()
            ReflectUtils.reflect(tool).method(methodName, param).get<Any>()?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeMethodOneStringParamReturnBoolean(toolName: String, methodName: String, param: String): Boolean {
        return try {
            val tool = ReflectUtils.reflect(ToolHelper::class.java).field("INSTANCE").method(toolName).get<Any>()
            ReflectUtils.reflect(tool).method(methodName, param).get<Boolean>() ?: false
        } catch (e: Exception) {
            false
        }
    }
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeMethodOneFloatParamReturnInt(toolName: String, methodName: String, param: Float): Int {
        return try {
            val tool = ReflectUtils.reflect(ToolHelper::class.java).field("INSTANCE").method(toolName).get<Any>()
            ReflectUtils.reflect(tool).method(methodName, param).get<Int>() ?: -1
        } catch (e: Exception) {
            -1
        }
    }

    //区分appTool和projectTool

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun openHardwareAccelerated() {
        // Uses the Activity currently attached to React. If there is none, it falls back to the
        // pool's context, which must then be an Activity, because this cast is outside any try and
        // throws otherwise.
        val act = currentActivity ?: ProxyPool.getInstance().context as Activity
        // appTool may return null, in which case the call is skipped without error.
        ToolHelper.appTool()?.openHardwareAccelerated(act)
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun hideBottomUIMenu(bIsJustHide: Boolean) {
        val act = currentActivity ?: ProxyPool.getInstance().context as Activity
        // Uses projectTool rather than appTool and passes bIsJustHide through unchanged.
        ToolHelper.projectTool()?.hideBottomUIMenu(act, bIsJustHide)
    }

    /**
     * 打开权限设置页面
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun openPermissionSettingActivity() {
        val act = currentActivity ?: ProxyPool.getInstance().context as Activity
        ToolHelper.projectTool()?.openPermissionSettingActivity(act)
    }
}
