/*
 * Asks the router to fill the appTool and spTool fields of ForceUpdateModule with AppToolProtocol
 * and SPToolProtocol, matched by position.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredForceUpdateModule() {
    initAutowired("appTool;spTool", "com.dratetor.react.module.ForceUpdateModule", "sdk.proxy.protocol.AppToolProtocol;sdk.proxy.protocol.SPToolProtocol")
}
