package sdk.proxy.protocol;

import kotlin.reflect.KClass;

/**
 * 反射调用与资源 id
 */
public interface ReflectToolProtocol {

    /**
     * 调用 className 的静态方法 methodName，参数类型取自 args 的运行时类型
     */
    Object invoke(String className, String methodName, Object[] args);

    /**
     * 调用静态方法，参数类型由 classes 给出
     */
    Object invoke(String className, String methodName, KClass<?>[] classes, Object... args);

    /**
     * 在 target 上调用 className 声明的方法，参数类型由 classes 给出
     */
    Object invoke(String className, String methodName, Object target, Class<?>[] classes, Object... args);

    Object invoke(String className, String methodName, Object target, KClass<?>[] classes, Object... args);

    int getStringId(String name);

    int getDrawableId(String name);
}
