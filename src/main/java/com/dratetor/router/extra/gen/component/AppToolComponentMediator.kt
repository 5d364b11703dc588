/*
 * Creates the app tool component on first use, registers it in the default group with no event
 * entries, and names fileTool as its one autowired field, typed FileToolProtocol.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.AppToolComponent

val appToolComponent by lazy {
    AppToolComponent()
}

@Synchronized
fun initAppToolComponent() {
    initComponent(appToolComponent, 0)
    adjustComponent(appToolComponent, "default", "")
    initEvent("", appToolComponent)
}

@Synchronized
fun initAutowiredAppToolComponent() {
    initAutowired("fileTool", appToolComponent, "sdk.proxy.protocol.FileToolProtocol")
}
