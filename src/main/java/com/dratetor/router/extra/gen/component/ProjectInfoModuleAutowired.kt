/*
 * ProjectInfoModule, named by class, gets stringToolProtocol typed StringToolProtocol and
 * collectionProtocol typed CollectionProtocol, paired by their position in the lists.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredProjectInfoModule() {
    initAutowired("stringToolProtocol;collectionProtocol", "sdk.proxy.component.react.module.ProjectInfoModule", "sdk.proxy.protocol.StringToolProtocol;com.dratetor.router.protocol.function.CollectionProtocol")
}
