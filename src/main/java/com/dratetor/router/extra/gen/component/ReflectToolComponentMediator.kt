/*
 * Keeps one ReflectToolComponent, built on first access, and hands it to the router. The init
 * function registers it and binds an empty event list; the autowire function passes empty field
 * and type lists.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.ReflectToolComponent

val reflectToolComponent by lazy {
    ReflectToolComponent()
}

@Synchronized
fun initReflectToolComponent() {
    initComponent(reflectToolComponent, 0)
    adjustComponent(reflectToolComponent, "default", "")
    initEvent("", reflectToolComponent)
}

@Synchronized
fun initAutowiredReflectToolComponent() {
    initAutowired("", reflectToolComponent, "")
}
