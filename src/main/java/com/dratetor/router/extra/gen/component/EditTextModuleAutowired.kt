/*
 * Asks the router to put a ReactHelperProtocol into the reactHelperProtocol field of
 * EditTextModule, which is given by class name.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredEditTextModule() {
    initAutowired("reactHelperProtocol", "sdk.proxy.component.react.module.EditTextModule", "com.dratetor.router.protocol.function.react.ReactHelperProtocol")
}
