/*
 * Autowires RnYcModule by class name rather than by instance, pairing its projectTool field with
 * ProjectToolProtocol.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredRnYcModule() {
    initAutowired("projectTool", "sdk.proxy.component.RnYcModule", "sdk.proxy.protocol.ProjectToolProtocol")
}
