/*
 * Owns the one RnComponent and wires it into the router in two steps: registration with its event
 * bindings, and autowiring of three fields. Both steps lock on this file's class.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.RnComponent

public val rnComponent: RnComponent by lazy { RnComponent() }

/**
 * Registers the component with the router, then binds its events. The String setters answer the
 * game's SetSDKValue keys of the same name.
 */
@Synchronized
 public fun initRnComponent(): Unit {
  initComponent(rnComponent, 0)
  adjustComponent(rnComponent, "default", "")
  // Entries are separated by backticks and their fields by semicolons. releaseOldReactRootView has
  // an empty type field, so it is the only entry that eventHandler still reaches when params are
  // null.
  initEvent("useRGX;useRGX;java.lang.String;0;DEFAULT;value;`useDeveloperSupport;useDeveloperSupport;java.lang.String;0;DEFAULT;value;`setDevelopMainModule;setDevelopMainModule;java.lang.String;0;DEFAULT;value;`replaceBundles;replaceBundles;java.lang.String;0;UI;resendEvents;`releaseOldReactRootView;releaseOldReactRootView;;0;UI;;",
      rnComponent)
}

@Synchronized
 public fun initAutowiredRnComponent(): Unit {
  // The two semicolon lists pair by position, so multiBundleProtocol takes MultiBundleProtocol. A
  // new field needs its type at the same index.
  initAutowired("multiBundleProtocol;obbProtocol;codePushProtocol", rnComponent, "com.dratetor.multibundle.protocol.MultiBundleProtocol;com.dratetor.router.protocol.function.ObbProtocol;com.dratetor.router.protocol.function.react.ReactCodePushProtocol")
}
