/*
 * Registers the single RnSdkComponent with no bound events and offers a separate autowire function
 * with empty lists. The instance is created the first time the property is read.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnSdkComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

public val rnSdkComponent: RnSdkComponent by lazy { RnSdkComponent() }

@Synchronized
 public fun initRnSdkComponent(): Unit {
  initComponent(rnSdkComponent, 0)
  adjustComponent(rnSdkComponent, "default", "")
  initEvent("", rnSdkComponent)
}

@Synchronized
 public fun initAutowiredRnSdkComponent(): Unit {
  initAutowired("", rnSdkComponent, "")
}
