/*
 * Fluent reflection wrapper: each instance pairs a Class with a target (the Class itself for
 * static use, or an object), and field and method wrap their result in a new instance so calls
 * chain, e.g. reflect(obj).field("a").method("b").get(). Fields are searched up the superclass
 * chain; methods first among public ones including inherited, then among those declared on each
 * superclass, taking the first whose arity and argument types fit.
 */
package com.jalvivel.foundation.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 反射调用：reflect(类名/类/对象) 后按名读取字段、调用方法（参数按实参类型匹配，基本类型与包装类型互通），
 * get() 取得当前对象
 */
public class ReflectUtils {

    /**
     * Class searched for members; Object.class when wrapping null.
     */
    private final Class<?> type;
    /**
     * Target for instance members; when built from a Class it holds that Class, which suits static
     * members.
     */
    private final Object object;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectUtils reflect(String className) throws ClassNotFoundException {
        return reflect(Class.forName(className));
    }

    public static ReflectUtils reflect(Class<?> clazz) {
        // The Class is both the search type and the target.
        return new ReflectUtils(clazz, clazz);
    }

    public static ReflectUtils reflect(Object object) {
        // Null gets Object.class as its type so a wrapper can still be built; get() then returns
        // null.
        return new ReflectUtils(object == null ? Object.class : object.getClass(), object);
    }

    /**
     * 字段的值（静态字段或当前对象的字段）
     */
    public ReflectUtils field(String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = findField(name);
        // setAccessible lets private and protected fields be read.
        field.setAccessible(true);
        // Static fields ignore the target, so a wrapper built from a Class can read them.
        Object target = Modifier.isStatic(field.getModifiers()) ? null : object;
        // The value is wrapped by its runtime class, not the field's declared type; a null value
        // wraps as Object.class.
        return reflect(field.get(target));
    }

    /**
     * 调用方法；没有返回值时结果仍为当前对象
     */
    public ReflectUtils method(String name, Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method method = findMethod(name, args);
        method.setAccessible(true);
        Object target = Modifier.isStatic(method.getModifiers()) ? null : object;
        // Primitive arguments arrive boxed in args and Method.invoke unboxes them.
        Object result = method.invoke(target, args);
        // For void methods the chain stays on this wrapper, e.g.
        // reflect(list).method("clear").get() returns the list itself.
        return method.getReturnType() == void.class ? this : reflect(result);
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    private Field findField(String name) throws NoSuchFieldException {
        for (Class<?> t = type; t != null; t = t.getSuperclass()) {
            try {
                return t.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    private Method findMethod(String name, Object[] args) throws NoSuchMethodException {
        // getMethods covers public methods including inherited ones; when two overloads fit, the
        // first one in its unspecified order wins.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && matches(method.getParameterTypes(), args)) {
                return method;
            }
        }
        // Second pass reaches non-public methods declared on the class or any superclass.
        for (Class<?> t = type; t != null; t = t.getSuperclass()) {
            for (Method method : t.getDeclaredMethods()) {
                if (method.getName().equals(name) && matches(method.getParameterTypes(), args)) {
                    return method;
                }
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static boolean matches(Class<?>[] parameterTypes, Object[] args) {
        // Arity must match exactly; a varargs method needs its array passed as a single argument.
        if (parameterTypes.length != args.length) {
            return false;
        }
        for (int i = 0; i < args.length; i++) {
            Class<?> parameter = wrap(parameterTypes[i]);
            // A null argument fits any reference parameter but no primitive one; a non-null
            // argument must be an instance of the boxed parameter type, so Integer 5 matches int
            // but not long.
            if (args[i] == null ? parameterTypes[i].isPrimitive() : !parameter.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == char.class) {
            return Character.class;
        }
        // Only void.class is left after the eight primitives.
        return Void.class;
    }
}
