package com.dratetor.router.protocol.function.react

import okhttp3.Interceptor

/**
 * rn拦截器协议接口
 */
interface ReactNetworkProtocol {

    /**
     * 增加拦截器
     */
    fun addInterceptor(interceptor: Interceptor): ReactNetworkProtocol

    /**
     * 增加网络拦截器
     */
    fun addNetworkInterceptor(interceptor: Interceptor): ReactNetworkProtocol

}
