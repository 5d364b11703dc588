package com.dratetor.router.process

import com.dratetor.router.component.BaseComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.Common
import com.dratetor.router.model.EventMethod
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.EventMethodPool
import java.lang.reflect.Field
import java.util.concurrent.ConcurrentHashMap

/*
 * The registration API that the generated mediators (extra/gen/component) call from ServiceLoader.init():
 * initComponent and adjustComponent register a component, initEvent binds game event names to its methods,
 * initAutowired fills protocol fields, now for a component and later (inject) for other classes.
 */

private const val TAG = "Process"

/**
 * Registers [component] with [priority] (higher first). Its title is its class name; [keys] are extra
 * node names, used by getComponentByTitle and to find its params in the component config. The params of
 * the first config entry among the keys, then the title, are stored under Common.COMPONENT_PARAMS
 * (an empty Params when none matches).
 */
fun initComponent(component: BaseComponent<*>, priority: Int, vararg keys: String) {
    val pool = ComponentPool.getInstance()
    if (component.title.isEmpty()) {
        component.title = component.javaClass.canonicalName ?: component.javaClass.name
    }
    component.priority = priority
    component.addKeys(*keys)
    component.putParam(Common.COMPONENT_PARAMS, pool.loadParams(keys.toList() + component.title))
    pool.addComponent(component)
    Debugger.info("register ${component.title} ${keys.joinToString(",")}", TAG)
}

/**
 * Sets the group ("default" or "react_native") and a free-text description.
 */
fun adjustComponent(component: BaseComponent<*>, group: String, desc: String) {
    component.group = group
    component.desc = desc
}

/**
 * Binds events to methods of [component]. Entries are separated by a backtick, fields by ';':
 * event name; method name; parameter class (empty for none); order; DEFAULT or UI thread;
 * parameter name; optional description. Empty entries are ignored.
 */
fun initEvent(descriptor: String, component: BaseComponent<*>) {
    if (component.title.isEmpty()) {
        component.title = component.javaClass.canonicalName ?: component.javaClass.name
    }
    val pool = EventMethodPool.getInstance()
    descriptor.split("`").forEach { entry ->
        if (entry.isBlank()) return@forEach
        val fields = entry.split(";")
        val eventName = fields.getOrElse(0) { "" }.trim()
        val methodName = fields.getOrElse(1) { "" }.trim()
        if (eventName.isEmpty() || methodName.isEmpty()) {
            Debugger.error("bad event entry '$entry' of ${component.title}", TAG)
            return@forEach
        }
        pool.addEvent(
            EventMethod(
                component.title,
                eventName,
                methodName,
                fields.getOrElse(2) { "" }.trim(),
                fields.getOrElse(3) { "0" }.trim().toIntOrNull() ?: 0,
                fields.getOrElse(4) { "" }.trim().ifEmpty { Common.THREAD_DEFAULT },
                fields.getOrElse(5) { "" }.trim(),
                fields.getOrElse(6) { "" }.trim()
            )
        )
    }
}

/**
 * One field to fill: [type] is a class or interface name looked up in the pool; when [key] is set
 * (the paired form "field;field" / "type;key"), the component with that title or node name is used
 * if it is an instance of [type].
 */
private class AutowiredField(val field: String, val type: String, val key: String?)

private val recordedFields = ConcurrentHashMap<String, List<AutowiredField>>()

private fun parseFields(fields: String, types: String): List<AutowiredField> {
    val names = fields.split(";").map { it.trim() }.filter { it.isNotEmpty() }
    val typeNames = types.split(";").map { it.trim() }.filter { it.isNotEmpty() }
    val result = mutableListOf<AutowiredField>()
    var i = 0
    while (i < names.size && i < typeNames.size) {
        if (i + 1 < names.size && names[i] == names[i + 1] && i + 1 < typeNames.size) {
            result.add(AutowiredField(names[i], typeNames[i], typeNames[i + 1]))
            i += 2
        } else {
            result.add(AutowiredField(names[i], typeNames[i], null))
            i++
        }
    }
    if (names.size != typeNames.size) {
        Debugger.error("autowire lists differ in length: '$fields' / '$types'", TAG)
    }
    return result
}

/**
 * Fills the fields of the component [target] now (every registration has run by then).
 */
fun initAutowired(fields: String, target: BaseComponent<*>, types: String) {
    injectFields(target, parseFields(fields, types))
}

/**
 * Records the fields of the class [targetClassName]; they are filled when an instance calls inject().
 */
fun initAutowired(fields: String, targetClassName: String, types: String) {
    val list = parseFields(fields, types)
    if (list.isEmpty()) return
    recordedFields.merge(targetClassName, list) { old, new -> old.filter { o -> new.none { it.field == o.field } } + new }
}

/**
 * Fills the fields recorded for the class of [target] (or one of its superclasses).
 */
fun inject(target: Any) {
    var type: Class<*>? = target.javaClass
    while (type != null && type != Any::class.java) {
        recordedFields[type.name]?.let { injectFields(target, it) }
        type = type.superclass
    }
}

/**
 * Receiver form of [inject], for `inject()` inside a class.
 */
@JvmName("injectThis")
fun Any.inject() = inject(this)

private fun resolve(spec: AutowiredField): Any? {
    val pool = ComponentPool.getInstance()
    if (spec.key != null) {
        val component = try {
            pool.getComponentByTitle(spec.key)
        } catch (e: Exception) {
            null
        } ?: return null
        val type = try {
            Class.forName(spec.type, false, component.javaClass.classLoader)
        } catch (e: ClassNotFoundException) {
            null
        }
        return if (type == null || type.isInstance(component)) component else null
    }
    return pool.getComponent(spec.type)
}

private fun findField(type: Class<*>, name: String): Field? {
    var current: Class<*>? = type
    while (current != null) {
        try {
            return current.getDeclaredField(name)
        } catch (e: NoSuchFieldException) {
            current = current.superclass
        }
    }
    return null
}

private fun injectFields(target: Any, specs: List<AutowiredField>) {
    for (spec in specs) {
        val field = findField(target.javaClass, spec.field)
        if (field == null) {
            Debugger.error("no field ${spec.field} in ${target.javaClass.name}", TAG)
            continue
        }
        val value = resolve(spec)
        if (value == null) {
            Debugger.info("nothing to inject into ${target.javaClass.simpleName}.${spec.field} (${spec.key ?: spec.type})", TAG)
            continue
        }
        if (!field.type.isInstance(value)) {
            Debugger.error("${value.javaClass.name} does not fit ${target.javaClass.simpleName}.${spec.field}", TAG)
            continue
        }
        field.isAccessible = true
        field.set(target, value)
    }
}
