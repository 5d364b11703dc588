/*
 * Keeps the one SpToolComponent and exposes registration with no events and autowiring with empty
 * lists. Both reuse the lazily built instance.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.SpToolComponent

val spToolComponent by lazy {
    SpToolComponent()
}

@Synchronized
fun initSpToolComponent() {
    initComponent(spToolComponent, 0)
    adjustComponent(spToolComponent, "default", "")
    initEvent("", spToolComponent)
}

@Synchronized
fun initAutowiredSpToolComponent() {
    initAutowired("", spToolComponent, "")
}
