/*
 * Turns one ShareInfo into a single signal on subscribe: onNext with the info itself when its code
 * is 0, otherwise onError carrying its errMsg.
 */
package com.dratetor.react.component.kt.observable

import com.dratetor.event.function.observer.ObserverEmitter
import com.dratetor.event.function.observer.ObserverSource
import com.dratetor.router.model.ShareInfo

class ShareEventObservable(private val shareInfo: ShareInfo) : ObserverSource<ShareInfo>() {
    override fun subscribe(emitter: ObserverEmitter<ShareInfo>) {
        if (shareInfo.code == 0) {
            emitter.onNext(shareInfo)
        } else {
            emitter.onError(Throwable(shareInfo.errMsg))
        }
    }
}
