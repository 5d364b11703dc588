/*
 * Exposes one shared RnWhatsappComponent, with one function that registers, adjusts and binds it
 * and another that autowires it.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnWhatsappComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

public val rnWhatsappComponent: RnWhatsappComponent by lazy { RnWhatsappComponent() }

/**
 * Registers the component with the router, then binds its events.
 */
@Synchronized
 public fun initRnWhatsappComponent(): Unit {
  initComponent(rnWhatsappComponent, 0)
  adjustComponent(rnWhatsappComponent, "default", "")
  initEvent("", rnWhatsappComponent)
}

@Synchronized
 public fun initAutowiredRnWhatsappComponent(): Unit {
  initAutowired("", rnWhatsappComponent, "")
}
