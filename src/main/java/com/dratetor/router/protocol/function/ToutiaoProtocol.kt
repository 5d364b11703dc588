package com.dratetor.router.protocol.function

/**
 *广告上报接口
 */
interface ToutiaoProtocol {

    /**
     * 获取广告码
     *
     * @return 广告码
     */
    fun getAdCode(): String
}
