package com.dratetor.router.protocol.function

/**
 * Firebase事件
 */
interface AdFirebaseProtocol {

    /**
     * 自定义事件
     *
     * @param value  事件值
     */
    fun customEvent(value: String)
}
