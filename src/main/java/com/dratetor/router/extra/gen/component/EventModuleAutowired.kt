/*
 * EventModule, named by class, gets one field, gameProxyToolProtocol, typed GameProxyToolProtocol.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredEventModule() {
    initAutowired("gameProxyToolProtocol", "sdk.proxy.component.react.module.EventModule", "sdk.proxy.protocol.GameProxyToolProtocol")
}
