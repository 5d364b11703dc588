/*
 * GoogleCallModule, named by class rather than passed as an instance, gets its reactHelperProtocol
 * field typed ReactHelperProtocol.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredGoogleCallModule() {
    initAutowired("reactHelperProtocol", "com.dratetor.react.component.GoogleCallModule", "com.dratetor.router.protocol.function.react.ReactHelperProtocol")
}
