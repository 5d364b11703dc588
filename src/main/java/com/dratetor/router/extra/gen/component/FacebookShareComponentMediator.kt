/*
 * Creates the Facebook share component on first use and registers it under the node name
 * share_facebook in the default group; the empty event string binds nothing, and this file has no
 * autowire function.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.FacebookShareComponent

public val facebookShareComponent: FacebookShareComponent by lazy { FacebookShareComponent() }

/**
 * Registers the component with the router, then binds its events.
 */
@Synchronized
 public fun initFacebookShareComponent(): Unit {
  initComponent(facebookShareComponent, 0, "share_facebook")
  adjustComponent(facebookShareComponent, "default", "")
  initEvent("", facebookShareComponent)
}
