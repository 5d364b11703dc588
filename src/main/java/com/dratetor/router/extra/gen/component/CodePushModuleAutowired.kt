/*
 * Autowiring for CodePushModule, named by class, whose codePushProtocol field takes a
 * ReactCodePushProtocol.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredCodePushModule() {
    initAutowired("codePushProtocol", "sdk.proxy.component.CodePushModule", "com.dratetor.router.protocol.function.react.ReactCodePushProtocol")
}
