/*
 * Creates the permission component on first use, registers it in the default group and binds four
 * entries: two UI requests, of which only doCheckPermissions takes Params, and two DEFAULT checks
 * whose event names start in upper case while their methods start in lower case. Nothing is
 * autowired.
 */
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
    // The two requests start the system's permission dialog, so they run on the UI thread.
    initEvent("doCheckPermissions;doCheckPermissions;com.dratetor.router.utils.Params;0;UI;params;`doCheckRequisitePermissions;doCheckRequisitePermissions;;0;UI;;`HasSelfPermissions;hasSelfPermissions;;0;DEFAULT;;`HasRequisiteSelfPermissions;hasRequisiteSelfPermissions;;0;DEFAULT;;", permissionComponent)
}

@Synchronized
fun initAutowiredPermissionComponent() {
    initAutowired("", permissionComponent, "")
}
