package com.dratetor.router.protocol.function

import bjm.fastjson.JSONObject

/**
 * Ad reporting hooks for game lifecycle milestones. Most steps come as start and complete pairs,
 * and events that carry data take a fastjson JSONObject.
 */
interface AdEventProtocol {
    /**
     * 检查更新开始
     */
    fun adPatchStart()

    /**
     * 检查更新结束
     */
    fun adPatchComplete()

    /**
     * 创建角色开始
     */
    fun adCreateRoleStart()

    /**
     * 创建角色结束
     */
    fun adCreateRoleComplete()

    /**
     * 二次登录
     */
    fun adSecondLogin()

    /**
     * 引导开始
     */
    fun adGuideStart()

    /**
     * 引导结束
     */
    fun adGuideComplete()

    /**
     * 进入游戏
     */
    fun adGameStart()

    /**
     * 最大等级变化
     *
     * @param jsonObject 等级数据
     */
    fun adLevelChange(jsonObject: JSONObject)

    /**
     * 角色在线时间
     *
     * @param jsonObject 在线时间数据
     */
    fun adOnlineTime(jsonObject: JSONObject)

    /**
     * 自定义事件
     *
     * @param jsonObject 事件数据
     */
    fun adCustom(jsonObject: JSONObject)

    /**
     * 卸载监听
     *
     * @param token token
     */
    fun uninstallListener(token: String)
}
