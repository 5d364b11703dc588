/*
 * Fields pair with types by position in the two semicolon lists: appTool takes AppToolProtocol and
 * screenTool takes ScreenToolProtocol.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredDeviceInfoModule() {
    initAutowired("appTool;screenTool", "sdk.proxy.component.react.module.DeviceInfoModule", "sdk.proxy.protocol.AppToolProtocol;sdk.proxy.protocol.ScreenToolProtocol")
}
