/*
 * Keeps the latest error JSON in a volatile field that only setErrorInfo writes. It logs the JSON
 * at error level even when logging is disabled, then forwards it to an IntelligentProtocol
 * component if the pool holds one.
 */
package com.dratetor.router.helper

import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.IntelligentProtocol

/**
 * 错误信息上报：记下最近一条，并交给实现 IntelligentProtocol 的组件
 */
object NKTHelper {

    @Volatile
    var lastErrorInfo: String = ""
        private set

    fun setErrorInfo(json: String) {
        lastErrorInfo = json
        Debugger.error("error info: $json", "NKTHelper")
        (ComponentPool.getInstance().getComponent(IntelligentProtocol::class.java.name) as? IntelligentProtocol)
            ?.setError(json)
    }
}
