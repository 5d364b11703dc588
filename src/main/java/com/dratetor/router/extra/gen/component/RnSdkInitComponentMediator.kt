/*
 * Registers the lazily built RnSdkInitComponent with the router and binds no events. The file
 * offers no autowire function.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnSdkInitComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

public val rnSdkInitComponent: RnSdkInitComponent by lazy { RnSdkInitComponent() }

@Synchronized
 public fun initRnSdkInitComponent(): Unit {
  initComponent(rnSdkInitComponent, 0)
  adjustComponent(rnSdkInitComponent, "default", "")
  initEvent("", rnSdkInitComponent)
}

