/*
 * Registers the media tool component in the default group; the lazy property builds one shared
 * instance, and the empty event and autowire strings declare no bindings or fields.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.MediaToolComponent

val mediaToolComponent by lazy {
    MediaToolComponent()
}

@Synchronized
fun initMediaToolComponent() {
    initComponent(mediaToolComponent, 0)
    adjustComponent(mediaToolComponent, "default", "")
    initEvent("", mediaToolComponent)
}

@Synchronized
fun initAutowiredMediaToolComponent() {
    initAutowired("", mediaToolComponent, "")
}
