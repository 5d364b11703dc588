/*
 * Creates the check tool component on first use and registers it in the default group; it binds no
 * events, and its autowire call passes empty field and type lists.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.CheckToolComponent

val checkToolComponent by lazy {
    CheckToolComponent()
}

@Synchronized
fun initCheckToolComponent() {
    initComponent(checkToolComponent, 0)
    adjustComponent(checkToolComponent, "default", "")
    initEvent("", checkToolComponent)
}

@Synchronized
fun initAutowiredCheckToolComponent() {
    initAutowired("", checkToolComponent, "")
}
