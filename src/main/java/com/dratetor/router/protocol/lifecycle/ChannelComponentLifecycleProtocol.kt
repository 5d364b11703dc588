/*
 * Defines the contract a channel implementation fulfils: synchronous getters for identifiers,
 * version and splash images, plus actions for login, logout and payment. The update URL is the one
 * value handed back through a listener instead of returned. exitGame sits in the nested Extra
 * interface, so implementing only the outer interface does not provide it.
 */
package com.dratetor.router.protocol.lifecycle

import com.dratetor.router.listener.CheckVersionListener
import com.dratetor.router.model.ZhifuInfo
import com.dratetor.router.utils.Params

/**
 * 渠道开发规范
 */
interface ChannelComponentLifecycleProtocol {

    /**
     * 获取渠道支付ext参数
     */
    fun ext(info: ZhifuInfo): String

    /**
     * 获取渠道版本号
     */
    fun getSDKVersion(): String

    /**
     * 获取渠道更新下载地址
     */
    fun getUpdateDownloadUrl(listener: CheckVersionListener)

    /**
     * 获取imei号
     */
    fun getImei(): String?

    /**
     * 获取mac地址
     */
    fun getMac(): String?

    /**
     * 渠道管理界面
     */
    fun login()

    /**
     * Overload of login that takes Params; neither overload has a default body, so an implementer
     * must write both.
     */
    fun login(params: Params)

    /**
     * 切换账号
     */
    fun logout()

    /**
     * 调起支付
     */
    fun zhifu(info: ZhifuInfo)

    /**
     * 获取curRunningPlt
     */
    fun getRunningPlatform(): String?

    /**
     * 获取om_code
     */
    fun omCode(): String?

    /**
     * 获取横屏闪屏
     */
    fun landscapeSplash(): Array<String>?

    /**
     * 获取竖屏闪屏
     */
    fun portraitSplash(): Array<String>?

    /**
     * 是否需要创建订单
     */
    fun requestCreateOrder(): Boolean

    /**
     * oc扩展接口
     */
    interface Extra {

        /**
         * 调起退出游戏界面
         */
        fun exitGame()

    }

}
