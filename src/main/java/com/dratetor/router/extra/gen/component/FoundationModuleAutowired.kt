/*
 * Asks the router to put a CollectionProtocol into the collectionProtocol field of
 * FoundationModule, naming both the module and the type by string.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredFoundationModule() {
    initAutowired("collectionProtocol", "sdk.proxy.component.react.module.FoundationModule", "com.dratetor.router.protocol.function.CollectionProtocol")
}
