package com.dratetor.router.extra.gen.component

import com.dratetor.multibundle.MultiBundleComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

public val multiBundleComponent: MultiBundleComponent by lazy { MultiBundleComponent() }

/**
 * Registers the component with the router. It binds no events: RnComponent calls it through
 * MultiBundleProtocol.
 */
@Synchronized
 public fun initMultiBundleComponent(): Unit {
  initComponent(multiBundleComponent, 0)
  adjustComponent(multiBundleComponent, "default", "")
  initEvent("", multiBundleComponent)
}
