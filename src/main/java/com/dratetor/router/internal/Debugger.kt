/*
 * Thin wrapper over android.util.Log, shared by the router code. @JvmStatic and @JvmOverloads let
 * Java callers write Debugger.info(msg) without INSTANCE and without the tag argument.
 */
package com.dratetor.router.internal

import android.util.Log

/**
 * 框架日志（android.util.Log）；isEnable 为 false 时 info/debug 不输出，error 总是输出
 */
object Debugger {

    /**
     * Tag used when a caller passes none.
     */
    const val TAG = "SDKProxy"

    @JvmStatic
    var isEnable: Boolean = true

    @JvmStatic
    @JvmOverloads
    fun info(msg: String?, tag: String = TAG) {
        if (isEnable) {
            // A null message is printed as the text "null".
            Log.i(tag, msg ?: "null")
        }
    }

    @JvmStatic
    @JvmOverloads
    fun debug(msg: String?, tag: String = TAG) {
        if (isEnable) {
            Log.d(tag, msg ?: "null")
        }
    }

    @JvmStatic
    @JvmOverloads
    fun error(msg: String?, tag: String = TAG) {
        Log.e(tag, msg ?: "null")
    }
}
