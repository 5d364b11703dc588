/*
 * Keeps one RnGooglepayComponent and passes it to both the router's registration call and its
 * autowiring call. Autowiring takes empty field and type lists.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnGooglepayComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

/**
 * Created on the first read of this property, from these functions or anywhere else, and reused
 * after that.
 */
public val rnGooglepayComponent: RnGooglepayComponent by lazy { RnGooglepayComponent() }

/**
 * Registers the component with the router, then binds its events (none: JS reaches GooglepayModule).
 */
@Synchronized
 public fun initRnGooglepayComponent(): Unit {
  initComponent(rnGooglepayComponent, 0)
  adjustComponent(rnGooglepayComponent, "default", "")
  initEvent("", rnGooglepayComponent)
}

@Synchronized
 public fun initAutowiredRnGooglepayComponent(): Unit {
  initAutowired("", rnGooglepayComponent, "")
}
