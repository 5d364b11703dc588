/*
 * Wires RnGoogleComponent into the router with initComponent, adjustComponent and an empty
 * initEvent, plus an autowire call with empty lists. @Synchronized serializes the two functions on
 * this file's class.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnGoogleComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

public val rnGoogleComponent: RnGoogleComponent by lazy { RnGoogleComponent() }

@Synchronized
 public fun initRnGoogleComponent(): Unit {
  initComponent(rnGoogleComponent, 0)
  adjustComponent(rnGoogleComponent, "default", "")
  initEvent("", rnGoogleComponent)
}

@Synchronized
 public fun initAutowiredRnGoogleComponent(): Unit {
  initAutowired("", rnGoogleComponent, "")
}
