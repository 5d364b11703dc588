package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.FacebookComponent

public val facebookComponent: FacebookComponent by lazy { FacebookComponent() }

/**
 * Registers the component with the router, then binds its events: the game's doFaceBookLogin goes to
 * doFaceBookLogin with the event's fields.
 */
@Synchronized
 public fun initFacebookComponent(): Unit {
  initComponent(facebookComponent, 0)
  adjustComponent(facebookComponent, "default", "")
  initEvent("doFaceBookLogin;doFaceBookLogin;com.dratetor.router.utils.Params;0;UI;params;", facebookComponent)
}
