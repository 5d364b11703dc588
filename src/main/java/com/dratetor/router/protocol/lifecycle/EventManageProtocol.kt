/*
 * Declares event-side operations: outcome notifications such as login, payment finish, logout,
 * init finish and exit, plus three requests whose results come back through a RequestListener
 * rather than a return value.
 */
package com.dratetor.router.protocol.lifecycle

import com.dratetor.router.listener.RequestListener
import com.dratetor.router.model.AuthStatus
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.PurchaseInfo
import com.dratetor.router.utils.Params

/**
 * 渠道开发规范
 */
interface EventManageProtocol {

    fun login(channelInfo: ChannelInfo)

    fun certAuth(authStatus: AuthStatus)

    @Throws(InterruptedException::class)
    fun zhifuFinish(info: PurchaseInfo, isDelivered: Boolean)

    @Throws(InterruptedException::class)
    fun logout()

    @Throws(InterruptedException::class)
    fun logoutWithoutNotifyGame()

    fun initFinish(params: Params, isSuccess: Boolean)

    fun exitGame()

    fun registerPush(registrationId: String)

    fun loginRequest(param: Map<String, String>, listener: RequestListener)

    fun zhifuRequest(param: Map<String, String>, listener: RequestListener)

    fun roleInfoRequest(uri: String, listener: RequestListener)

}
