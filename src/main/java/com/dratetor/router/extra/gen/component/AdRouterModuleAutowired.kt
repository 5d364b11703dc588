/*
 * Asks the router to fill the adComponent field of AdRouterModule, which is named by string, with
 * an AdComponent.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredAdRouterModule() {
    initAutowired("adComponent", "com.dratetor.react.component.AdRouterModule", "sdk.proxy.component.AdComponent")
}
