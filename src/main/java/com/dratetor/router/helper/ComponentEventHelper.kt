/*
 * Routes a named game event to the component methods registered for it. eventHandler takes
 * EventMethod entries from EventMethodPool and filters their components by status and by
 * ProxyPool's global filter. runEvent then resolves each method by reflection, converts the
 * argument and invokes the method on the thread the entry asks for. Resolved Methods are kept in a
 * shared concurrent cache. Exceptions from a target method are unwrapped from the reflection and
 * executor wrappers, so callers see the original throwable.
 */
package com.dratetor.router.helper

import bjm.fastjson.JSON
import com.dratetor.event.task.ThreadExecutors
import com.dratetor.event.task.ThreadToken
import com.dratetor.router.component.BaseComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.EventMethod
import com.dratetor.router.pool.EventMethodPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.utils.Params
import android.os.Looper
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import kotlinx.coroutines.runBlocking

/**
 * 事件分发：事件名 -> initEvent 注册的组件方法
 */
object ComponentEventHelper {

    private const val TAG = "ComponentEventHelper"

    /**
     * Keys have the form Class#method(paramType). Nothing here removes entries, so each key is
     * resolved by reflection once.
     */
    private val methodCache = ConcurrentHashMap<String, Method>()

    /**
     * 把事件交给注册了它的每个组件（跳过不存在、status 为 false 或被全局过滤掉的组件），
     * 返回第一个非空结果。没有组件注册该事件时返回 null。方法抛出的异常原样抛给调用方。
     * params 为 null 是取值（GetSDKValue）：只交给无参方法，不交给 setter。
     * 游戏的 setLanguage / event_setLanguage（其 before_ 事件带原文）设置当前语言。
     */
    fun eventHandler(eventName: String, params: Any?): Any? {
        // This runs before the pool lookup, so the language is recorded even when no component
        // handles the event. A null params becomes the text "null".
        if (eventName == "before_setLanguage" || eventName == "before_event_setLanguage") {
            ProxyPool.instance.setCurrentLanguageName(params.toString())
        }
        val events = EventMethodPool.getInstance().getEvents(eventName)
        if (events == null) {
            Debugger.info("no component handles event $eventName", TAG)
            return null
        }
        var result: Any? = null
        for (event in events) {
            // Non-null params do not exclude no-argument entries; runEvent calls those with no
            // arguments and drops the params.
            if (params == null && event.paramType.isNotEmpty()) continue
            // An entry whose title matches no component is skipped without the log line below.
            val component = ComponentHelper.getComponentByTitle(event.title) ?: continue
            if (!component.status || !passesGlobalFilter(component)) {
                Debugger.info("event $eventName skipped by ${event.title}", TAG)
                continue
            }
            // Every remaining entry runs even after a result exists, so later handlers still run.
            val value = runEvent(event, params)
            // The first non-null value wins. If handlers return null, "a" and then "b", the result
            // is "a".
            if (result == null && value != null) {
                result = value
            }
        }
        return result
    }

    private fun passesGlobalFilter(component: BaseComponent<*>): Boolean {
        val filter = ProxyPool.instance.globalFilter
        // The filter is a suspend function, so runBlocking waits for it on the current thread
        // before the event runs.
        return runBlocking { filter(component) }
    }

    /**
     * 在事件登记的线程上调用组件方法并返回其结果（无返回值的方法为 null）。
     * 参数按登记的类型转换：Params（由 Params、Map 或 JSON 字符串得到）、String（Params 转为 JSON）、
     * 空类型为无参方法。
     */
    fun runEvent(event: EventMethod, params: Any?): Any? {
        // Looks the component up again by title, so runEvent also works when called directly. An
        // unknown title yields null and nothing is invoked.
        val component = ComponentHelper.getComponentByTitle(event.title) ?: return null
        val method = findMethod(component, event)
        // findMethod only resolves methods with zero or one parameter, so this builds either no
        // arguments or exactly one converted argument.
        val args: Array<Any?> = if (method.parameterTypes.isEmpty()) {
            emptyArray()
        } else {
            arrayOf(convert(params, method.parameterTypes[0]))
        }
        Debugger.info("event ${event.eventName} -> ${event.title}#${event.methodName}", TAG)
        // Wrapped in a lambda so the same call can run inline or be posted to the main thread.
        val call = {
            try {
                method.invoke(component, *args)
            } catch (e: InvocationTargetException) {
                // Rethrows the component's own exception instead of reflection's wrapper, so
                // callers can catch its real type.
                throw e.targetException
            }
        }
        val result = if (event.isUiThread) runOnUiThread(call) else call()
        // Maps a Unit result to null, so it never takes the first-result slot in eventHandler.
        return if (result == Unit) null else result
    }

    private fun findMethod(component: BaseComponent<*>, event: EventMethod): Method {
        // For example, "sdk.proxy.component.RnComponent#useRGX(java.lang.String)". An empty
        // paramType gives "#releaseOldReactRootView()", so overloads with and without a parameter
        // get separate entries.
        val key = component.javaClass.name + "#" + event.methodName + "(" + event.paramType + ")"
        methodCache[key]?.let { return it }
        val paramTypes: Array<Class<*>> = if (event.paramType.isEmpty()) {
            emptyArray()
        } else {
            // Uses the component's class loader with initialize set to false, so no static
            // initializer runs here. An unknown type name throws ClassNotFoundException to the
            // caller.
            arrayOf(Class.forName(event.paramType, false, component.javaClass.classLoader))
        }
        var type: Class<*>? = component.javaClass
        var method: Method? = null
        // getDeclaredMethod sees only methods declared on that exact class, including private
        // ones, so the loop walks up the superclasses. The match nearest the concrete class wins.
        while (type != null && method == null) {
            method = try {
                type.getDeclaredMethod(event.methodName, *paramTypes)
            } catch (e: NoSuchMethodException) {
                null
            }
            type = type.superclass
        }
        if (method == null) {
            throw NoSuchMethodException("${component.javaClass.name}.${event.methodName}(${event.paramType}) for event ${event.eventName}")
        }
        // Needed for non-public methods found through getDeclaredMethod. It is done before
        // caching, so every cached Method can be invoked as is.
        method.isAccessible = true
        methodCache[key] = method
        return method
    }

    /**
     * Only Params and String parameters get a conversion. Any other declared type receives the raw
     * value, and method.invoke throws IllegalArgumentException if that value does not fit.
     */
    private fun convert(value: Any?, type: Class<*>): Any? {
        return when {
            type == Params::class.java -> toParams(value)
            type == String::class.java -> when (value) {
                // A String parameter never receives null.
                null -> ""
                else -> value.toString()
            }
            else -> value
        }
    }

    private fun toParams(value: Any?): Params = when (value) {
        // Params-typed handlers always get an object, never null.
        null -> Params()
        is Params -> value
        is Map<*, *> -> Params().also { params -> value.forEach { (k, v) -> params.set(k.toString(), v) } }
        else -> {
            val text = value.toString().trim()
            val params = Params()
            // Text that starts with "{" goes to JSON.parseObject and then setParams, and malformed
            // JSON throws here. Other non-empty text such as "abc" is stored under key value.
            // Blank text leaves the Params empty.
            if (text.startsWith("{")) {
                params.setParams(JSON.parseObject(text))
            } else if (text.isNotEmpty()) {
                params.set("value", text)
            }
            params
        }
    }

    /**
     * 在主线程上执行并等待结果；已在主线程时直接执行
     */
    private fun runOnUiThread(call: () -> Any?): Any? {
        val main = Looper.getMainLooper()
        // Runs inline when there is no main looper or the caller is already on the main thread.
        // Waiting on the main thread for a task posted to itself would never finish.
        if (main == null || Looper.myLooper() == main) {
            return call()
        }
        // FutureTask holds the result or exception, so the calling thread blocks on get until the
        // main thread has run the call.
        val task = FutureTask<Any?> { call() }
        ThreadExecutors.run(task, ThreadToken.UI)
        return try {
            task.get()
        } catch (e: ExecutionException) {
            // Unwraps the executor's wrapper. Together with the InvocationTargetException unwrap
            // in runEvent, this surfaces the component's original exception.
            throw e.cause ?: e
        }
    }
}
