/*
 * Sets up the shared ScreenShotComponent with default adjustment, binds one screenshot event, and
 * lists two protocol fields for autowiring.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.screenshot.kt.ScreenShotComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

public val screenShotComponent: ScreenShotComponent by lazy { ScreenShotComponent() }

/**
 * Registers the component with the router, then binds its events.
 */
@Synchronized
 public fun initScreenShotComponent(): Unit {
  initComponent(screenShotComponent, 0)
  adjustComponent(screenShotComponent, "default", "")
  // A single entry, so there is no backtick separator; the event and method are both
  // doSystemScreenShot, taking Params.
  initEvent("doSystemScreenShot;doSystemScreenShot;com.dratetor.router.utils.Params;0;DEFAULT;params;",
      screenShotComponent)
}

@Synchronized
 public fun initAutowiredScreenShotComponent(): Unit {
  // Names and types pair by position: gameProxyToolProtocol with GameProxyToolProtocol, and
  // projectToolProtocol with ProjectToolProtocol.
  initAutowired("gameProxyToolProtocol;projectToolProtocol", screenShotComponent, "sdk.proxy.protocol.GameProxyToolProtocol;sdk.proxy.protocol.ProjectToolProtocol")
}
