/*
 * Registers the single RnYcComponent and offers a separate autowire step with empty lists.
 * RnYcModule, by contrast, is autowired by class name in its own file.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.RnYcComponent

public val rnYcComponent: RnYcComponent by lazy { RnYcComponent() }

/**
 * Registers the component with the router, then binds its events.
 */
@Synchronized
 public fun initRnYcComponent(): Unit {
  initComponent(rnYcComponent, 0)
  adjustComponent(rnYcComponent, "default", "")
  initEvent("", rnYcComponent)
}

@Synchronized
 public fun initAutowiredRnYcComponent(): Unit {
  initAutowired("", rnYcComponent, "")
}
