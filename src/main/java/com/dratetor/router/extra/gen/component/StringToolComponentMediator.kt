/*
 * Builds StringToolComponent once on first access and passes it to router registration, with no
 * events, and to autowiring, with empty lists.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.StringToolComponent

val stringToolComponent by lazy {
    StringToolComponent()
}

@Synchronized
fun initStringToolComponent() {
    initComponent(stringToolComponent, 0)
    adjustComponent(stringToolComponent, "default", "")
    initEvent("", stringToolComponent)
}

@Synchronized
fun initAutowiredStringToolComponent() {
    initAutowired("", stringToolComponent, "")
}
