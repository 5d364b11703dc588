/*
 * Builds a small JSON with an isLocal flag and the caller's type, then uploads it through
 * DeviceCapabilitySDK for the current activity.
 */
package com.dratetor.react.component.devicecap.kt

import bjm.fastjson.JSONObject

import com.obbedex.common.devicecaps.DeviceCapabilitySDK
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.utils.Params

class DeviceCapComponent : ServiceComponent() {

    fun deviceCaps(params: Params) {
        try {
            var isLocal = 0
            // isLocal is 1 only when the project's extraSign contains "cn_cn", and 0 otherwise.
            if (projectInfo().extraSign.contains("cn_cn")) {
                isLocal = 1
            }
            var type = params.getString("type")
            val json = JSONObject()
            json["isLocal"] = isLocal
            json["type"] = type
            DeviceCapabilitySDK.uploadDeviceCapabilityInfo(activity, json.toJSONString())
            Debugger.info("deviceCaps|job|$json")
        } catch (e: Exception) {
            // Any failure, including one in the upload, is printed and swallowed, so the caller
            // gets no signal.
            e.printStackTrace()
        }
    }

}
