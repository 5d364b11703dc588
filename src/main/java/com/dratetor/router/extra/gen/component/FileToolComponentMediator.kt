/*
 * Registers a lazily built FileToolComponent, passing initComponent no name argument and an empty
 * event string, and lists two fields to inject.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.FileToolComponent

val fileToolComponent by lazy {
    FileToolComponent()
}

@Synchronized
fun initFileToolComponent() {
    initComponent(fileToolComponent, 0)
    adjustComponent(fileToolComponent, "default", "")
    initEvent("", fileToolComponent)
}

@Synchronized
fun initAutowiredFileToolComponent() {
    // Names and types line up by position: appTool takes AppToolProtocol and ioToolProtocol takes
    // IoToolProtocol, so reordering one list needs the same change in the other.
    initAutowired("appTool;ioToolProtocol", fileToolComponent, "sdk.proxy.protocol.AppToolProtocol;sdk.proxy.protocol.IoToolProtocol")
}
