package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.CodePushComponent

public val codePushComponent: CodePushComponent by lazy { CodePushComponent() }

/**
 * Registers the component with the router. It binds no events: JS reaches it through CodePushModule.
 */
@Synchronized
 public fun initCodePushComponent(): Unit {
  initComponent(codePushComponent, 0)
  adjustComponent(codePushComponent, "default", "")
  initEvent("", codePushComponent)
}

@Synchronized
 public fun initAutowiredCodePushComponent(): Unit {
  initAutowired("", codePushComponent, "")
}
