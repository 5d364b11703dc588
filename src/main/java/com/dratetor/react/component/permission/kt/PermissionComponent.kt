package com.dratetor.react.component.permission.kt

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.protocol.function.PermissionProtocol

/**
 * The permission component as the router knows it: RnComponent leaves PermissionProtocol
 * components out when it hands lifecycle events to the others. The requests themselves go through
 * PermissionModule and GeneralComponent.
 */
class PermissionComponent : ExtendServiceComponent(), PermissionProtocol
