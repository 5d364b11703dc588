/*
 * Registers the QR component in the default group and binds doPhotoScanQR to the method of the
 * same name with Params, marked DEFAULT; the autowire call passes empty lists.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.QrComponent

val qrComponent by lazy {
    QrComponent()
}

@Synchronized
fun initQrComponent() {
    initComponent(qrComponent, 0)
    adjustComponent(qrComponent, "default", "")
    initEvent("doPhotoScanQR;doPhotoScanQR;com.dratetor.router.utils.Params;0;DEFAULT;params;", qrComponent)
}

@Synchronized
fun initAutowiredQrComponent() {
    initAutowired("", qrComponent, "")
}
