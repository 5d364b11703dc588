/*
 * Registers RnAppflyerComponent the same way. The lazy delegate builds the instance once,
 * thread-safely, so registration and autowiring both receive the same object.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnAppflyerComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

public val rnAppflyerComponent: RnAppflyerComponent by lazy { RnAppflyerComponent() }

@Synchronized
 public fun initRnAppflyerComponent(): Unit {
  initComponent(rnAppflyerComponent, 0)
  adjustComponent(rnAppflyerComponent, "default", "")
  initEvent("", rnAppflyerComponent)
}

@Synchronized
 public fun initAutowiredRnAppflyerComponent(): Unit {
  initAutowired("", rnAppflyerComponent, "")
}
