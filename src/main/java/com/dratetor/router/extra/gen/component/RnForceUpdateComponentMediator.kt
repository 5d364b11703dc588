/*
 * Sets up the shared RnForceUpdateComponent, registering it with the extra "android_update"
 * argument, adjusting it with "react_native" and binding two events to one method.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnForceUpdateComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

public val rnForceUpdateComponent: RnForceUpdateComponent by lazy { RnForceUpdateComponent() }

/**
 * Registers the component with the router, then binds its events.
 */
@Synchronized
 public fun initRnForceUpdateComponent(): Unit {
  initComponent(rnForceUpdateComponent, 1,
      "android_update")
  adjustComponent(rnForceUpdateComponent, "react_native", "")
  // Two backtick-separated entries of six semicolon fields each; both name interceptInit with a
  // String type and eventData, so one method serves before_doInit and before_init_plugins_lua.
  initEvent("before_doInit;interceptInit;java.lang.String;0;DEFAULT;eventData;`before_init_plugins_lua;interceptInit;java.lang.String;0;DEFAULT;eventData;",
      rnForceUpdateComponent)
}

@Synchronized
 public fun initAutowiredRnForceUpdateComponent(): Unit {
  initAutowired("", rnForceUpdateComponent, "")
}
