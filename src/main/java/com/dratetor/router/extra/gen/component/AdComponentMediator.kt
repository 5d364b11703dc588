/*
 * Registers one shared, lazily created AdComponent with the router under the name AdEventRouter,
 * attaches its event entries, and lists the fields to inject into it.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.AdComponent

val adComponent by lazy {
    AdComponent()
}

@Synchronized
fun initAdComponent() {
    initComponent(adComponent, 0, "AdEventRouter")
    adjustComponent(adComponent, "default", "")
    // Entries are separated by backticks and each field ends with a semicolon; here two report
    // names each point at their own method, which takes a Params argument.
    initEvent("doAdEventCustomReport;doAdEventCustomReport;com.dratetor.router.utils.Params;0;DEFAULT;params;`doAdEventCommonReport;doAdEventCommonReport;com.dratetor.router.utils.Params;0;DEFAULT;params;", adComponent)
}

@Synchronized
fun initAutowiredAdComponent() {
    initAutowired("adAppsFlyerProtocol;adFirebaseProtocol", adComponent, "com.dratetor.router.protocol.function.AdAppsFlyerProtocol;com.dratetor.router.protocol.function.AdFirebaseProtocol")
}
