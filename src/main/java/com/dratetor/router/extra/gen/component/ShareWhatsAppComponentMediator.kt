/*
 * Holds one ShareWhatsAppComponent and only registers it, with no event bindings and no autowire
 * function.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.ShareWhatsAppComponent

public val shareWhatsAppComponent: ShareWhatsAppComponent by lazy { ShareWhatsAppComponent() }

/**
 * Registers the component with the router, then binds its events.
 */
@Synchronized
 public fun initShareWhatsAppComponent(): Unit {
  // Unlike most mediators here, initComponent gets a third argument.
  initComponent(shareWhatsAppComponent, 0, "share_whatsapp")
  adjustComponent(shareWhatsAppComponent, "default", "")
  initEvent("", shareWhatsAppComponent)
}
