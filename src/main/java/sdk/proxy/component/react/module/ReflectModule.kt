/*
 * Gives React Native JavaScript synchronous access to methods named at run time, and always
 * returns a string. Static variants have ReflectUtils call the named method on the class itself.
 * Instance variants first get a singleton through a static getInstance call or an INSTANCE field,
 * then call the method on it. The arguments are none, one or two strings, one int, or a Context. A
 * null result or any exception becomes an empty string.
 */
package sdk.proxy.component.react.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.jalvivel.foundation.utils.ReflectUtils
import com.dratetor.router.pool.ProxyPool

class ReflectModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        // JavaScript finds this module under this name through NativeModules.
        return "ReflectModule"
    }

    //args (activity||application)
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeStaticMethodReturnString(className: String, methodName: String): String {
        // Because isBlockingSynchronousMethod is set, the call runs on the JavaScript thread and
        // its string goes straight back to the caller rather than through a promise or callback.
        // The only argument is a Context: the current activity while one is attached, otherwise
        // the context held by the ProxyPool singleton.
        return try {
            ReflectUtils.reflect(className)
                .method(methodName, currentActivity?:ProxyPool.getInstance().context).get<Any?>()?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }


    //args (no param)
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeStaticMethodNoParamsReturnString(className: String, methodName: String): String {
        // Calls the static method with no arguments. A null result or any exception during lookup
        // or invocation gives an empty string.
        return try {
            ReflectUtils.reflect(className)
                .method(methodName).get<Any?>()?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    //args (one string param)
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeStaticMethodOneParamReturnString(className: String, methodName: String,params: String): String {
        // Passes params as the single argument, and ReflectUtils picks which overload receives it.
        return try {
            ReflectUtils.reflect(className)
                .method(methodName,params).get<Any?>()?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }
    //args (one int param)
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeStaticMethodIntParamReturnString(className: String, methodName: String,params: Int): String {
        // The JavaScript number arrives here already converted to Int before it is passed on.
        return try {
            ReflectUtils.reflect(className)
                .method(methodName,params).get<Any?>()?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }
    //args (two param)
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeStaticMethodTwoParamsReturnString(className: String, methodName: String,params1:String,params2: String): String {
        // params1 and params2 are passed as the two arguments, in that order.
        return try {
            ReflectUtils.reflect(className)
                .method(methodName,params1,params2).get<Any?>()?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    //args (activity||application)
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeInstanceMethodReturnString(className: String, methodName: String): String {
        // Finds the singleton first through a static getInstance call, and only if that throws,
        // through a static INSTANCE field, which is the form a Kotlin object exposes. If
        // getInstance exists but returns null, the INSTANCE field is not tried and the result is
        // an empty string.
        val instance = try {
            ReflectUtils.reflect(className)
                .method("getInstance").get<Any?>()
        } catch (e: Exception) {
            try {
                ReflectUtils.reflect(className)
                    .field("INSTANCE").get<Any?>()
            } catch (e: Exception) {
                null
            }
        }
        // A missing singleton and a failing call both end as an empty string, as in the static
        // variants.
        return if (instance != null) {
            try {
                // The method is looked up on the instance, with the same Context choice as
                // invokeStaticMethodReturnString.
                ReflectUtils.reflect(instance)
                    .method(methodName, currentActivity?:ProxyPool.getInstance().context).get<Any?>()?.toString() ?: ""
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }
    }

    //args (no param)
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeInstanceMethodNoParamsReturnString(className: String, methodName: String): String {
        // Uses the same singleton lookup as invokeInstanceMethodReturnString, then calls the
        // method with no arguments.
        val instance = try {
            ReflectUtils.reflect(className)
                .method("getInstance").get<Any?>()
        } catch (e: Exception) {
            try {
                ReflectUtils.reflect(className)
                    .field("INSTANCE").get<Any?>()
            } catch (e: Exception) {
                null
            }
        }
        return if (instance != null) {
            try {
                ReflectUtils.reflect(instance)
                    .method(methodName).get<Any?>()?.toString() ?: ""
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }
    }


    //args (one string param)
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeInstanceMethodOneParamReturnString(className: String, methodName: String,params: String): String {
        // Uses the singleton lookup above, then passes the string as the single argument.
        val instance = try {
            ReflectUtils.reflect(className)
                .method("getInstance").get<Any?>()
        } catch (e: Exception) {
            try {
                ReflectUtils.reflect(className)
                    .field("INSTANCE").get<Any?>()
            } catch (e: Exception) {
                null
            }
        }
        return if (instance != null) {
            try {
                ReflectUtils.reflect(instance)
                    .method(methodName,params).get<Any?>()?.toString() ?: ""
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }
    }


    //args (one int param)
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeInstanceMethodIntParamReturnString(className: String, methodName: String,params: Int): String {
        // Uses the singleton lookup above, then passes the Int as the single argument.
        val instance = try {
            ReflectUtils.reflect(className)
                .method("getInstance").get<Any?>()
        } catch (e: Exception) {
            try {
                ReflectUtils.reflect(className)
                    .field("INSTANCE").get<Any?>()
            } catch (e: Exception) {
                null
            }
        }
        return if (instance != null) {
            try {
                ReflectUtils.reflect(instance)
                    .method(methodName,params).get<Any?>()?.toString() ?: ""
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }
    }


    //args (two param)
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun invokeInstanceMethodTwoParamsReturnString(className: String, methodName: String,params1:String,params2: String): String {
        // Uses the singleton lookup above, then passes both strings in order.
        val instance = try {
            ReflectUtils.reflect(className)
                .method("getInstance").get<Any?>()
        } catch (e: Exception) {
            try {
                ReflectUtils.reflect(className)
                    .field("INSTANCE").get<Any?>()
            } catch (e: Exception) {
                null
            }
        }
        return if (instance != null) {
            try {
                ReflectUtils.reflect(instance)
                    .method(methodName,params1,params2).get<Any?>()?.toString() ?: ""
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }
    }


}
