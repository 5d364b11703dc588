/*
 * Registers a lazily built DeviceCapComponent under android_devicecaps with two event entries and
 * no injected fields.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.devicecap.kt.DeviceCapComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent

val deviceCapComponent by lazy {
    DeviceCapComponent()
}

@Synchronized
fun initDeviceCapComponent() {
    initComponent(deviceCapComponent, 0, "android_devicecaps")
    adjustComponent(deviceCapComponent, "default", "")
    // The two entries, doGetDeviceCaps and event_get_device_caps, name the same deviceCaps method
    // with a Params argument, so two event names share one method.
    initEvent("doGetDeviceCaps;deviceCaps;com.dratetor.router.utils.Params;0;DEFAULT;params;`event_get_device_caps;deviceCaps;com.dratetor.router.utils.Params;0;DEFAULT;params;", deviceCapComponent)
}

@Synchronized
fun initAutowiredDeviceCapComponent() {
    initAutowired("", deviceCapComponent, "")
}
