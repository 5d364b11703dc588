/*
 * Holds one RnShareComponent and provides only its registration with the router. There is no
 * autowire function.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnShareComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

public val rnShareComponent: RnShareComponent by lazy { RnShareComponent() }

/**
 * Registers the component with the router, then binds its events.
 */
@Synchronized
 public fun initRnShareComponent(): Unit {
  initComponent(rnShareComponent, 0)
  adjustComponent(rnShareComponent, "default", "")
  initEvent("", rnShareComponent)
}
