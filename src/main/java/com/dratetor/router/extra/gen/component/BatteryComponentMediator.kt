/*
 * Registers a lazily built BatteryComponent under android_battery and gives it one event entry;
 * its autowired lists are empty.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.battery.kt.BatteryComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent

val batteryComponent by lazy {
    BatteryComponent()
}

@Synchronized
fun initBatteryComponent() {
    initComponent(batteryComponent, 0, "android_battery")
    adjustComponent(batteryComponent, "default", "")
    // The single entry maps BatteryLevel to getBatteryLevel, and its type and parameter fields are
    // blank, so no argument type is named.
    initEvent("BatteryLevel;getBatteryLevel;;0;DEFAULT;;", batteryComponent)
}

@Synchronized
fun initAutowiredBatteryComponent() {
    initAutowired("", batteryComponent, "")
}
