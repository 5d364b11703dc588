/*
 * Exposes one shared RnFirebaseComponent and two entry points for it: one registers, adjusts and
 * binds events, and the other autowires it.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnFirebaseComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

/**
 * Both functions use this single instance, which is built on first access under the default lazy
 * lock.
 */
public val rnFirebaseComponent: RnFirebaseComponent by lazy { RnFirebaseComponent() }

/**
 * Registers the component with the router, then binds its events.
 */
@Synchronized
 public fun initRnFirebaseComponent(): Unit {
  initComponent(rnFirebaseComponent, 0)
  adjustComponent(rnFirebaseComponent, "default", "")
  initEvent("", rnFirebaseComponent)
}

@Synchronized
 public fun initAutowiredRnFirebaseComponent(): Unit {
  initAutowired("", rnFirebaseComponent, "")
}
