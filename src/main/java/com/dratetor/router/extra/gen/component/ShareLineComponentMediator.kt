/*
 * Registers the shared ShareLineComponent with the extra "share_line" argument and adjusts it with
 * defaults; it lists no events and no autowired fields.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.ShareLineComponent

/**
 * Built once on first access and shared by both functions, so autowiring acts on the same object
 * that was registered.
 */
public val shareLineComponent: ShareLineComponent by lazy { ShareLineComponent() }

/**
 * Registers the component with the router, then binds its events.
 */
@Synchronized
 public fun initShareLineComponent(): Unit {
  initComponent(shareLineComponent, 0, "share_line")
  adjustComponent(shareLineComponent, "default", "")
  initEvent("", shareLineComponent)
}

@Synchronized
 public fun initAutowiredShareLineComponent(): Unit {
  initAutowired("", shareLineComponent, "")
}
