/*
 * Registers a lazily built GameProxyToolComponent with no name argument and an empty event string,
 * then lists four fields for injection.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.GameProxyToolComponent

val gameProxyToolComponent by lazy {
    GameProxyToolComponent()
}

@Synchronized
fun initGameProxyToolComponent() {
    initComponent(gameProxyToolComponent, 0)
    adjustComponent(gameProxyToolComponent, "default", "")
    initEvent("", gameProxyToolComponent)
}

@Synchronized
fun initAutowiredGameProxyToolComponent() {
    // The four names pair in order with the four types, for example reflectTool with
    // ReflectToolProtocol and stringTool with StringToolProtocol, so both lists keep the same
    // length and order.
    initAutowired("nktProtocol;intelligentProtocol;reflectTool;stringTool", gameProxyToolComponent, "com.dratetor.router.protocol.function.NktProtocol;com.dratetor.router.protocol.function.IntelligentProtocol;sdk.proxy.protocol.ReflectToolProtocol;sdk.proxy.protocol.StringToolProtocol")
}
