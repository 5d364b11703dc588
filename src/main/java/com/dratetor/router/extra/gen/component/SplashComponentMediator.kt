/*
 * Holds one SplashComponent and registers it with two event bindings. The file has no autowire
 * function.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.SplashComponent

public val splashComponent: SplashComponent by lazy { SplashComponent() }

/**
 * Registers the component with the router, then binds its events.
 */
@Synchronized
 public fun initSplashComponent(): Unit {
  initComponent(splashComponent, 0)
  adjustComponent(splashComponent, "default", "")
  // Both entries have an empty type field, so they take no argument and run even when eventHandler
  // gets null params. The second entry maps to a method with a different name.
  initEvent("u3dCloseSplash;u3dCloseSplash;;0;UI;;`doShowPrivacyPage;showPrivatePolicy;;0;DEFAULT;;",
      splashComponent)
}
