/*
 * Asks the router to fill the nativeBatteryComponent field of BatteryModule, naming both the
 * module and the BatteryComponent type by string.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredBatteryModule() {
    initAutowired("nativeBatteryComponent", "com.dratetor.react.component.battery.rn.BatteryModule", "com.dratetor.react.component.battery.kt.BatteryComponent")
}
