package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.permission.kt.PermissionComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initEvent

val permissionComponent by lazy {
    PermissionComponent()
}

@Synchronized
fun initPermissionComponent() {
    initComponent(permissionComponent, 0)
    adjustComponent(permissionComponent, "default", "")
    initEvent("", permissionComponent)
}

@Synchronized
fun initAutowiredPermissionComponent() {
    initAutowired("", permissionComponent, "")
}
