package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.HWYGooglePayComponent

public val hWYGooglePayComponent: HWYGooglePayComponent by lazy { HWYGooglePayComponent() }

/**
 * Registers the component with the router under the node name android_googlepay, then binds its
 * events.
 */
@Synchronized
 public fun initHWYGooglePayComponent(): Unit {
  initComponent(hWYGooglePayComponent, 0, "android_googlepay")
  adjustComponent(hWYGooglePayComponent, "default", "")
  // Two entries: doGetAllShopItemsParams reads "shopItems", event_get_allShopItems reads
  // "extend_param_shopItems"; both take "sku1|sku2".
  initEvent("doGetAllShopItemsParams;getAllShopItemsParams;com.dratetor.router.utils.Params;0;DEFAULT;params;`event_get_allShopItems;eventGetItems;com.dratetor.router.utils.Params;0;DEFAULT;params;",
      hWYGooglePayComponent)
}

@Synchronized
 public fun initAutowiredHWYGooglePayComponent(): Unit {
  initAutowired("", hWYGooglePayComponent, "")
}
