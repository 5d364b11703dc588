package sdk.proxy.component

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ProxyPool
import kotlin.reflect.KClass
import sdk.proxy.protocol.ReflectToolProtocol

/**
 * Calls methods by name. A missing class or method, or an exception thrown by the method, is
 * logged and gives null, so a call meant for an engine that is not in the app does nothing.
 */
class ReflectToolComponent : ServiceComponent(), ReflectToolProtocol {

    private val TAG = ReflectToolComponent::class.java.simpleName

    /**
     * The public static method of that name whose parameters accept args, each arg matched by its
     * runtime class (a null arg fits any object parameter).
     */
    override fun invoke(className: String, methodName: String, args: Array<out Any?>): Any? {
        return try {
            val method = Class.forName(className).methods.firstOrNull {
                it.name == methodName && accepts(it.parameterTypes, args)
            } ?: throw NoSuchMethodException("$className.$methodName(${args.joinToString { it?.javaClass?.simpleName ?: "null" }})")
            method.invoke(null, *args)
        } catch (e: Throwable) {
            Debugger.error("invoke $className.$methodName failed: $e", TAG)
            null
        }
    }

    override fun invoke(className: String, methodName: String, classes: Array<out KClass<*>>, vararg args: Any?): Any? {
        return invoke(className, methodName, null, classes.map { it.java }.toTypedArray(), *args)
    }

    override fun invoke(className: String, methodName: String, target: Any?, classes: Array<out Class<*>>, vararg args: Any?): Any? {
        return try {
            val method = Class.forName(className).getMethod(methodName, *classes)
            method.invoke(target, *args)
        } catch (e: Throwable) {
            Debugger.error("invoke $className.$methodName failed: $e", TAG)
            null
        }
    }

    override fun invoke(className: String, methodName: String, target: Any?, classes: Array<out KClass<*>>, vararg args: Any?): Any? {
        return invoke(className, methodName, target, classes.map { it.java }.toTypedArray(), *args)
    }

    override fun getStringId(name: String): Int {
        return ProxyPool.instance.getStringId(name)
    }

    override fun getDrawableId(name: String): Int {
        return ProxyPool.instance.getResourceId(name, "drawable")
    }

    private fun accepts(types: Array<Class<*>>, args: Array<out Any?>): Boolean {
        if (types.size != args.size) return false
        for (i in types.indices) {
            val arg = args[i]
            if (if (arg == null) types[i].isPrimitive else !types[i].isInstance(arg)) return false
        }
        return true
    }
}
