package com.dratetor.router.protocol.function

/**
 * 挂机宝功能适配回调
 **/
interface IntelligentProtocol {
    /**
     * sdk事件传递到游戏
     */
    fun sdkEventToGame(params: String)

    /**
     * 游戏事件传递到sdk
     */
    fun gameEventToSDK(params: String)

    /**
     * error set
     */
    fun setError(errJsonError: String)

    /**
     * game register push param
     */
    fun setPushParams(params: Map<String, Any>)

    /**
     * game get value
     */
    fun gameGetValue(key: String, value: String)

    /**
     * game set value
     */
    fun gameSetValue(key: String, value: String)
}
