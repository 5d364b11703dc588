/*
 * Creates the IO tool component on first use and registers it in the default group; its event
 * string and both autowire lists are empty, so it has no bindings.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.IoToolComponent

val ioToolComponent by lazy {
    IoToolComponent()
}

@Synchronized
fun initIoToolComponent() {
    initComponent(ioToolComponent, 0)
    adjustComponent(ioToolComponent, "default", "")
    initEvent("", ioToolComponent)
}

@Synchronized
fun initAutowiredIoToolComponent() {
    initAutowired("", ioToolComponent, "")
}
