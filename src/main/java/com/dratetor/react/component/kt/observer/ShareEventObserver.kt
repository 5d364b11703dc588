/*
 * Receives a ShareInfo and sends it to a share platform. onNext first records a click collection
 * event. It then either starts the Twitter, Facebook or Douyin router directly when the event name
 * matches, or shows a ShareDialog and routes whichever platform the user taps. Each router has the
 * observer's language set on it before router is called, and it only runs when shareMap holds a
 * component for that platform. onError instead reports the failure to the game side through the
 * proxy tool, with code 101 and the throwable's message.
 */
package com.dratetor.react.component.kt.observer

import android.content.Context

import bjm.fastjson.JSONObject

import com.dratetor.event.function.observer.Observer
import com.dratetor.react.component.kt.callback.ShareCallback
import com.dratetor.react.component.kt.consts.ShareEventName
import com.dratetor.react.component.kt.core.ShareRouter
import com.dratetor.react.component.kt.ui.ShareDialog
import com.dratetor.react.component.kt.utils.ShareLog
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.helper.CollectionHelper
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.model.ShareInfo
import com.dratetor.router.protocol.function.share.SharePlatformType
import com.dratetor.router.utils.Params

class ShareEventObserver(
    private val context: Context,
    private val language: String?,
    private val shareMap: Map<SharePlatformType, ServiceComponent>
) : Observer<ShareInfo> {

    override fun onComplete() {
    }

    override fun onNext(shareInfo: ShareInfo) {
        ShareLog.log("ShareEventObserver|onNext|ShareInfo|$shareInfo")
        // One params object serves every branch, including the dialog callback, which captures it
        // and may run long after onNext returns.
        val params = Params()
        params.set("isOnClickEvent", true)
        // Branches are tested in order against eventName. Twitter and Facebook each accept two
        // event names and Douyin accepts one. Any other name, including null, falls through to the
        // dialog.
        when {
            //首先采集点击事件
            ShareEventName.twitterShare.value == shareInfo.eventName
                    || ShareEventName.extend_event_twitter_share.value == shareInfo.eventName -> {
                ShareLog.log("ShareEventObserver|ShareEventObserver|twitterShare")
                collectShareClick(params, SharePlatformType.twitter)
                //直接调起twitter分享
                ShareRouter.Twitter.language = language
                // If the map has no twitter component, the click has already been collected and
                // the language set, but nothing is shared.
                shareMap[SharePlatformType.twitter]?.let {
                    val callback = ShareCallback()
                    ShareRouter.Twitter.router(context, shareInfo, it, callback)
                }
            }
            ShareEventName.faceBookShare.value == shareInfo.eventName
                    || ShareEventName.extend_event_facebook_share.value == shareInfo.eventName -> {
                ShareLog.log("ShareEventObserver|onNext|faceBookShare")
                collectShareClick(params, SharePlatformType.facebook)
                ShareRouter.Facebook.language = language
                shareMap[SharePlatformType.facebook]?.let {
                    val callback = ShareCallback()
                    ShareRouter.Facebook.router(context, shareInfo, it, callback)
                }
            }
            ShareEventName.doDouyinShare.value == shareInfo.eventName -> {
                ShareLog.log("ShareEventObserver|onNext|doDouyinShare")
                // Douyin events are collected and looked up under the tiktok platform type.
                collectShareClick(params, SharePlatformType.tiktok)
                ShareRouter.Douyin.language = language
                shareMap[SharePlatformType.tiktok]?.let {
                    val callback = ShareCallback()
                    ShareRouter.Douyin.router(context, shareInfo, it, callback)
                }
            }
            else -> {
                ShareLog.log("ShareEventObserver|onNext|other|显示选择分享按钮弹窗")
                // The dialog is built from the whole shareMap, so it lists every configured
                // platform.
                val shareDialog = ShareDialog(context, shareMap)
                shareDialog.show()

                ShareLog.log("ShareEventObserver|onNext|other|点击按钮分享")
                // The listener is attached after show(), but ShareDialog reads its listener field
                // only when a cell is tapped, so setting it here still takes effect.
                shareDialog.setItemClickListener(object : ShareDialog.ItemClickListener {
                    override fun onItemClick(
                        type: SharePlatformType,
                        serviceComponent: ServiceComponent
                    ) {
                        ShareLog.log("ShareEventObserver|onNext|other|platform|${type.value}")
                        collectShareClick(params, type)
                        // The router is looked up by the platform's value string, so each
                        // SharePlatformType.value must match the name of a ShareRouter entry.
                        ShareRouter.valueOf(type.value).language = language
                        val callback = ShareCallback()
                        ShareRouter.valueOf(type.value)
                            .router(context, shareInfo, serviceComponent, callback)
                        // The dialog closes only after the router call returns.
                        shareDialog.dismiss()
                    }
                })
            }
        }
    }

    override fun onError(e: Throwable) {
        // The payload sent to Unity carries code "101", an empty obj and the throwable's message,
        // which may be null.
        val eventCreateObject = JSONObject()
        eventCreateObject["code"] = "101"
        eventCreateObject["obj"] = JSONObject()
        eventCreateObject["msg"] = e.message
        // When gameProxyTool() returns null, nothing is reported to the game.
        ToolHelper.gameProxyTool()?.apply {
            val eventCreate = createEvent("doShare", eventCreateObject)
            callUnity(eventCreate.toString())
            onProxyToGame("event_share_failed", "")
        }
    }

    private fun collectShareClick(params: Params, platform: SharePlatformType) {
        ShareLog.log("ShareEventObserver|shareCbToGameWithCollect|点击分享采集|params| $params")

        // eb holds the platform's value string, and em is fixed at "1" for every click.
        val collectInfo = CollectInfo().apply {
            eb = platform.value
            em = "1"
        }
        ShareLog.log("ShareEventObserver|shareCbToGameWithCollect|点击分享采集|collectInfo| $collectInfo")
        CollectionHelper.collectEvent(collectInfo)
    }
}
