package com.dratetor.router.protocol.function

import android.content.Context
import bjm.fastjson.JSONObject
import com.dratetor.router.listener.NotificationChangeCallback

/**
 * 消息通知接口
 */
interface PushProtocol {

    /**
     * 设置通知改变
     */
    fun changeNotificationStatus(context: Context, switchStatus: Boolean, callback: NotificationChangeCallback)

    /**
     * 获取通知状态
     */
    fun loadNotificationStatus(): JSONObject
}
