/*
 * Registers the FCM component under the node name android_fcm and binds two entries with empty
 * type and parameter fields: doGetNotificationState marked DEFAULT and doJumpNotificationSetting
 * marked UI. Its autowire call passes empty lists.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.FcmComponent

val fcmComponent by lazy {
    FcmComponent()
}

@Synchronized
fun initFcmComponent() {
    initComponent(fcmComponent, 0, "android_fcm")
    adjustComponent(fcmComponent, "default", "")
    initEvent("doGetNotificationState;doGetNotificationState;;0;DEFAULT;;`doJumpNotificationSetting;doJumpNotificationSetting;;0;UI;;", fcmComponent)
}

@Synchronized
fun initAutowiredFcmComponent() {
    initAutowired("", fcmComponent, "")
}
