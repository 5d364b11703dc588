/*
 * Registers the download tool component, built on first access through the lazy property, in the
 * default group; the empty event and autowire strings give it no bindings and no autowired fields.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.DownloadToolComponent

val downloadToolComponent by lazy {
    DownloadToolComponent()
}

@Synchronized
fun initDownloadToolComponent() {
    initComponent(downloadToolComponent, 0)
    adjustComponent(downloadToolComponent, "default", "")
    initEvent("", downloadToolComponent)
}

@Synchronized
fun initAutowiredDownloadToolComponent() {
    initAutowired("", downloadToolComponent, "")
}
