package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.UniversalComponent

public val universalComponent: UniversalComponent by lazy { UniversalComponent() }

/**
 * Registers the component with the router. It binds no game event: callers ask for its domains
 * through UniversalComponentProtocol.
 */
@Synchronized
 public fun initUniversalComponent(): Unit {
  initComponent(universalComponent, 0, "universal")
  adjustComponent(universalComponent, "default", "")
  initEvent("", universalComponent)
}

@Synchronized
 public fun initAutowiredUniversalComponent(): Unit {
  initAutowired("", universalComponent, "")
}
