/*
 * Keeps the latest battery percentage by listening for battery-change broadcasts from init until
 * onDestroy, and hands it out as a string through getBatteryLevel.
 */
package com.dratetor.react.component.battery.kt

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.utils.Params

import kotlin.math.floor

class BatteryComponent : ServiceComponent() {
    /**
     * Stays 0 until the first broadcast arrives, so getBatteryLevel returns "0" before that.
     */
    private var batteryPercent = 0

    private val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Level is divided by scale and floored: level 7 with scale 8 gives 87.5, stored as
            // 87.
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0)

            // percent in the range 0-100
            batteryPercent = (100 * level.toDouble() / scale.toDouble()).let { floor(it).toInt() }
            Debugger.info("battery level = $batteryPercent")
        }
    }


    override fun init(params: Params) {
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state right after it
        // is registered.
        context.registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    override fun onDestroy() {
        // Must follow init, because unregistering a receiver that was never registered throws.
        context.unregisterReceiver(batteryReceiver)
    }

    fun getBatteryLevel() = batteryPercent.toString()
}
