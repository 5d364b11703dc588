package com.dratetor.router.extra.gen.component

import com.dratetor.router.component.EventManageComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

public val eventManageComponent: EventManageComponent by lazy { EventManageComponent() }

/**
 * Registers the component with the router. It binds no game event: channels report through
 * EventManage, and GetInformationComponent reads its loginType.
 */
@Synchronized
 public fun initEventManageComponent(): Unit {
  initComponent(eventManageComponent, 0)
  adjustComponent(eventManageComponent, "default", "渠道事件管理")
  initEvent("", eventManageComponent)
}

@Synchronized
 public fun initAutowiredEventManageComponent(): Unit {
  initAutowired("", eventManageComponent, "")
}
