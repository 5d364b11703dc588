/*
 * Creates one FirebaseComponent on first use and registers it under android_firebase. Its event
 * string and both autowired lists are empty, like those of the AppsFlyer component.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.FirebaseComponent

val firebaseComponent by lazy {
    FirebaseComponent()
}

@Synchronized
fun initFirebaseComponent() {
    initComponent(firebaseComponent, 0, "android_firebase")
    adjustComponent(firebaseComponent, "default", "")
    initEvent("", firebaseComponent)
}

@Synchronized
fun initAutowiredFirebaseComponent() {
    initAutowired("", firebaseComponent, "")
}
