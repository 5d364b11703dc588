package com.dratetor.router.extra.gen.component

import com.dratetor.channel.RnChannelHwyMysComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

public val rnChannelHwyMysComponent: RnChannelHwyMysComponent by lazy { RnChannelHwyMysComponent() }

/**
 * Registers the channel component with the router, then binds its events: the game's pay event
 * doZhifu goes to zhifu with the event's fields, doLogin to login with them, doLogout to logout.
 */
@Synchronized
 public fun initRnChannelHwyMysComponent(): Unit {
  initComponent(rnChannelHwyMysComponent, 0)
  adjustComponent(rnChannelHwyMysComponent, "default", "")
  initEvent("doZhifu;zhifu;com.dratetor.router.utils.Params;0;DEFAULT;params;`doLogin;login;com.dratetor.router.utils.Params;0;DEFAULT;params;`doLogout;logout;;0;DEFAULT;;", rnChannelHwyMysComponent)
}

@Synchronized
 public fun initAutowiredRnChannelHwyMysComponent(): Unit {
  initAutowired("", rnChannelHwyMysComponent, "")
}
