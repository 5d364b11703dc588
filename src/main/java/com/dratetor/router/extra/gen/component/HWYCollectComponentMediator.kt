/*
 * Registers the collect component under the node name android_collect and binds one entry whose
 * event and method names differ: doUploadLog goes to upLoadLog with Params, marked DEFAULT.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.HWYCollectComponent

val hWYCollectComponent by lazy {
    HWYCollectComponent()
}

@Synchronized
fun initHWYCollectComponent() {
    initComponent(hWYCollectComponent, 0, "android_collect")
    adjustComponent(hWYCollectComponent, "default", "")
    initEvent("doUploadLog;upLoadLog;com.dratetor.router.utils.Params;0;DEFAULT;params;", hWYCollectComponent)
}

@Synchronized
fun initAutowiredHWYCollectComponent() {
    initAutowired("", hWYCollectComponent, "")
}
