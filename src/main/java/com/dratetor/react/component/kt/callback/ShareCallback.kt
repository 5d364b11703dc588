package com.dratetor.react.component.kt.callback

import bjm.fastjson.JSONObject

import com.dratetor.react.component.kt.utils.ShareLog
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.model.ShareInfo
import com.dratetor.router.protocol.function.share.ShareListener
import com.dratetor.router.protocol.function.share.SharePlatformType

/**
 * Hands one share result to the game: "doShare" with code "100" (success) or "101" (failure) and the
 * platform, then event_share_success or event_share_failed.
 */
class ShareCallback : ShareListener {

    override fun shareSuccess(info: ShareInfo, type: SharePlatformType) {
        ShareLog.log("ShareCallback|shareSuccess|${type.value}|$info")
        toGame("100", type, "", "event_share_success")
    }

    override fun shareError(info: ShareInfo, type: SharePlatformType) {
        ShareLog.log("ShareCallback|shareError|${type.value}|$info")
        toGame("101", type, info.errMsg, "event_share_failed")
    }

    /**
     * Called once the target app is found, before the share is handed over (WeChat and HWY).
     */
    fun extCallBack(info: ShareInfo, type: SharePlatformType) {
        ShareLog.log("ShareCallback|extCallBack|${type.value}|$info")
    }

    private fun toGame(code: String, type: SharePlatformType, msg: String?, gameEvent: String) {
        ToolHelper.gameProxyTool()?.apply {
            callUnity("doShare", code, JSONObject().apply { put("platform", type.value) }, msg ?: "")
            onProxyToGameSafe(gameEvent, gameEvent)
        }
    }
}
