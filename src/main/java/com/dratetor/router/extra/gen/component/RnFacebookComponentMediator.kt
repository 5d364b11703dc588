/*
 * Registers the shared RnFacebookComponent with no bound events and autowires it with empty lists.
 * Repeated calls reuse the instance, because the lazy initializer runs at most once.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnFacebookComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

public val rnFacebookComponent: RnFacebookComponent by lazy { RnFacebookComponent() }

@Synchronized
 public fun initRnFacebookComponent(): Unit {
  initComponent(rnFacebookComponent, 0)
  adjustComponent(rnFacebookComponent, "default", "")
  initEvent("", rnFacebookComponent)
}

@Synchronized
 public fun initAutowiredRnFacebookComponent(): Unit {
  initAutowired("", rnFacebookComponent, "")
}
