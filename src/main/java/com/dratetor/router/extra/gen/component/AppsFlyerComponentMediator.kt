/*
 * Creates one AppsFlyerComponent on first use and registers it under appsflyer. Unlike the
 * components that list events or injected fields, it passes an empty event string and empty
 * autowired lists.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.AppsFlyerComponent

val appsFlyerComponent by lazy {
    AppsFlyerComponent()
}

@Synchronized
fun initAppsFlyerComponent() {
    initComponent(appsFlyerComponent, 0, "appsflyer")
    adjustComponent(appsFlyerComponent, "default", "")
    initEvent("", appsFlyerComponent)
}

@Synchronized
fun initAutowiredAppsFlyerComponent() {
    initAutowired("", appsFlyerComponent, "")
}
