/*
 * Receives the collecting Activity and the device JSON; both are null when DeviceInfoTask got no
 * Activity.
 */
package com.obbedex.common.devicecaps.devicecapability.device;

import android.app.Activity;

import org.json.JSONObject;

public interface DeviceInfoTaskListener {
    void onDeviceInfoBuildFinish(Activity context, JSONObject deviceInfoJson);
}
