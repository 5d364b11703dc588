/*
 * Writes share-flow log lines through Debugger under the tag "Share".
 */
package com.dratetor.react.component.kt.utils

import com.dratetor.router.internal.Debugger

object ShareLog {

    private const val TAG = "Share"

    fun log(msg: String) {
        Debugger.info(msg, TAG)
    }
}
