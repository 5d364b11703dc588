package com.dratetor.router.protocol.function

/**
 * AppsFlyer适配类
 */
interface AdAppsFlyerProtocol {

    /**
     * 自定义事件
     *
     * @param jsonString 事件json
     */
    fun customEvent(jsonString: String)

    /**
     * 卸载监听
     *
     * @param token token
     */
    fun uninstallListener(token: String)

    /**
     * 获取设备标示
     *
     * @return 设备唯一id
     */
    fun getUnigueId(): String
}
