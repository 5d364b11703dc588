/*
 * Holds one RnAdRouterComponent and registers it with the router with an empty event list. A
 * separate function autowires it with empty lists, and @Synchronized makes both functions lock on
 * this file's class.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnAdRouterComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

public val rnAdRouterComponent: RnAdRouterComponent by lazy { RnAdRouterComponent() }

@Synchronized
 public fun initRnAdRouterComponent(): Unit {
  initComponent(rnAdRouterComponent, 0)
  adjustComponent(rnAdRouterComponent, "default", "")
  initEvent("", rnAdRouterComponent)
}

@Synchronized
 public fun initAutowiredRnAdRouterComponent(): Unit {
  initAutowired("", rnAdRouterComponent, "")
}
