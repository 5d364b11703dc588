/*
 * Registers a lazily built GeneralComponent, given no name, with four event entries and no
 * injected fields.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.GeneralComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent

val generalComponent by lazy {
    GeneralComponent()
}

@Synchronized
fun initGeneralComponent() {
    initComponent(generalComponent, 0)
    adjustComponent(generalComponent, "default", "")
    // doOpenBrowser and event_open_browser_url both map to openBrowser and are the only entries
    // marked UI rather than DEFAULT; doSimulator has blank type and parameter fields, while
    // doScreenCapture takes Params.
    initEvent("doOpenBrowser;openBrowser;com.dratetor.router.utils.Params;0;UI;params;`event_open_browser_url;openBrowser;com.dratetor.router.utils.Params;0;UI;params;`doSimulator;doSimulator;;0;DEFAULT;;`doScreenCapture;doScreenCapture;com.dratetor.router.utils.Params;0;DEFAULT;params;", generalComponent)
}

@Synchronized
fun initAutowiredGeneralComponent() {
    initAutowired("", generalComponent, "")
}
