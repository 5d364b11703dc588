/*
 * Callbacks reporting whether a pre-login step succeeded or failed with a message.
 */
package com.dratetor.router.protocol.function

interface EasyLoginProtocol {
    fun preLoginSuccess()

    fun preLoginFail(msg: String)
}
