/*
 * Creates the data station component on first use, registers it in the default group and binds two
 * entries split by a backtick: doInitDataStation to initDataStation marked DEFAULT, and
 * doOpenDataStation to openDataStation marked UI, both taking Params.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.DataStationComponent

public val dataStationComponent: DataStationComponent by lazy { DataStationComponent() }

/**
 * Registers the component with the router, then binds its events.
 */
@Synchronized
 public fun initDataStationComponent(): Unit {
  initComponent(dataStationComponent, 0)
  adjustComponent(dataStationComponent, "default", "")
  initEvent("doInitDataStation;initDataStation;com.dratetor.router.utils.Params;0;DEFAULT;params;`doOpenDataStation;openDataStation;com.dratetor.router.utils.Params;0;UI;params;",
      dataStationComponent)
}
