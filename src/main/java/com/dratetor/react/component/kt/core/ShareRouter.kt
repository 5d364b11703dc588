/*
 * Sends a share request to one of several share platforms, with one enum constant per target.
 * Callers pick a constant, may set its language, then call router with the context, the share
 * data, a service component and a callback. Most constants first check that the target app is
 * present on the device. If it is missing, they show a toast, report shareError with the
 * constant's SharePlatformType and return without sharing. Otherwise they cast the service
 * component to that platform's protocol and hand over the share data and callback. Enum constants
 * are singletons, so a language set on a constant stays until it is set again and is seen by every
 * caller.
 */
package com.dratetor.react.component.kt.core

import android.content.Context
import android.text.TextUtils

import com.dratetor.react.component.kt.callback.ShareCallback
import com.dratetor.react.component.kt.utils.ShareCommonTool
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.model.Language
import com.dratetor.router.model.ShareInfo
import com.dratetor.router.protocol.function.share.ShareFacebookProtocol
import com.dratetor.router.protocol.function.share.ShareHWYProtocol
import com.dratetor.router.protocol.function.share.ShareKaKaoProtocol
import com.dratetor.router.protocol.function.share.ShareLineProtocol
import com.dratetor.router.protocol.function.share.SharePlatformType
import com.dratetor.router.protocol.function.share.ShareQQProtocol
import com.dratetor.router.protocol.function.share.ShareTikTokProtocol
import com.dratetor.router.protocol.function.share.ShareTwitterProtocol
import com.dratetor.router.protocol.function.share.ShareWeiBoProtocol
import com.dratetor.router.protocol.function.share.ShareWeiXinProtocol
import com.dratetor.router.protocol.function.share.ShareWhatsAppProtocol

/**
 * The constants do not override language, so each keeps its own value; setting it on one constant
 * does not change any other.
 */
enum class ShareRouter {
    Wechat{
        override fun router(
            context: Context,
            shareInfo: ShareInfo,
            serviceComponent: ServiceComponent,
            shareCallback: ShareCallback
        ) {
            // The package id names the app that must be installed. When it is missing, the
            // callback gets shareError and the protocol is never reached.
            if (!ShareCommonTool.getInstance().isApkInstalled(context, "com.tencent.mm")) {
                // The resource name is built from the current language, so language "en" looks up
                // "en_share_wechat_install_error". The !! throws a NullPointerException if
                // reflectTool() returns null, and that happens before shareError is reported.
                val wechatInstallError = context.getString(ToolHelper.reflectTool()!!.getStringId("${this.language}_share_wechat_install_error"))
                // The safe call skips only the toast when appTool() is null. The error is still
                // reported on the next line.
                ToolHelper.appTool()?.toast(wechatInstallError)
                // Sends failure through the callback, so the caller hears about it even though no
                // protocol call is made.
                shareCallback.shareError(shareInfo, SharePlatformType.wx)
                return
            }
            // Only Wechat and HWY call extCallBack, and always before the protocol call. It runs
            // only after the install check passes. WechatZone, which uses the same protocol, does
            // not call it.
            shareCallback.extCallBack(shareInfo, SharePlatformType.wx)
            (serviceComponent as ShareWeiXinProtocol).shareFriends(shareInfo, shareCallback)
        }
    },
    WechatZone{
        override fun router(
            context: Context,
            shareInfo: ShareInfo,
            serviceComponent: ServiceComponent,
            shareCallback: ShareCallback
        ) {
            if (!ShareCommonTool.getInstance().isApkInstalled(context, "com.tencent.mm")) {
                // Uses the same message key as Wechat, so both constants show the same toast text.
                val wechatInstallError = context.getString(ToolHelper.reflectTool()!!.getStringId("${this.language}_share_wechat_install_error"))
                ToolHelper.appTool()?.toast(wechatInstallError)
                // wx_f, not wx, tells the caller which of the two routes through the same protocol
                // failed.
                shareCallback.shareError(shareInfo, SharePlatformType.wx_f)
                return
            }
            (serviceComponent as ShareWeiXinProtocol).shareMoments(shareInfo, shareCallback)
        }
    },
    QQ{
        override fun router(
            context: Context,
            shareInfo: ShareInfo,
            serviceComponent: ServiceComponent,
            shareCallback: ShareCallback
        ) {
            if (!ShareCommonTool.getInstance().isApkInstalled(context, "com.tencent.mobileqq")) {
                // The toast text is a fixed literal, so language has no effect on this constant.
                ToolHelper.appTool()?.toast("未安装QQ")
                shareCallback.shareError(shareInfo, SharePlatformType.qq)
                return
            }
            (serviceComponent as ShareQQProtocol).shareFriends(shareInfo, shareCallback)
        }
    },
    QQZone{
        override fun router(
            context: Context,
            shareInfo: ShareInfo,
            serviceComponent: ServiceComponent,
            shareCallback: ShareCallback
        ) {
            if (!ShareCommonTool.getInstance().isApkInstalled(context, "com.tencent.mobileqq")) {
                ToolHelper.appTool()?.toast("未安装QQ")
                // Checks the same package id as QQ, but reports qq_f and calls shareZone instead
                // of shareFriends.
                shareCallback.shareError(shareInfo, SharePlatformType.qq_f)
                return
            }
            (serviceComponent as ShareQQProtocol).shareZone(shareInfo, shareCallback)
        }
    },
    SinaWb{
        override fun router(
            context: Context,
            shareInfo: ShareInfo,
            serviceComponent: ServiceComponent,
            shareCallback: ShareCallback
        ) {
            if (!ShareCommonTool.getInstance().isApkInstalled(context, "com.sina.weibo")) {
                // This is also a fixed literal rather than a resource looked up by language.
                ToolHelper.appTool()?.toast("未安装微博")
                shareCallback.shareError(shareInfo, SharePlatformType.wb)
                return
            }
            (serviceComponent as ShareWeiBoProtocol).share(shareInfo, shareCallback)
        }
    },
    HWY{
        override fun router(
            context: Context,
            shareInfo: ShareInfo,
            serviceComponent: ServiceComponent,
            shareCallback: ShareCallback
        ) {
            if (!ShareCommonTool.getInstance().isApkInstalled(context, "com.GF.platform")) {
                ToolHelper.appTool()?.toast("未安装好玩友客户端")
                shareCallback.shareError(shareInfo, SharePlatformType.hwy)
                return
            }
            // As in Wechat, the extra callback fires only after the install check has passed.
            shareCallback.extCallBack(shareInfo, SharePlatformType.hwy)
            (serviceComponent as ShareHWYProtocol).share(shareInfo, shareCallback)
        }
    },
    Douyin{
        override fun router(
            context: Context,
            shareInfo: ShareInfo,
            serviceComponent: ServiceComponent,
            shareCallback: ShareCallback
        ) {
            if (!ShareCommonTool.getInstance().isApkInstalled(context, "com.ss.android.ugc.aweme")) {
                ToolHelper.appTool()?.toast("未安装抖音")
                shareCallback.shareError(shareInfo, SharePlatformType.tiktok)
                return
            }
            (serviceComponent as ShareTikTokProtocol).share(shareInfo, shareCallback)
        }
    },
    /**
     * There is no install check here. Any handling of a missing app is left to the protocol.
     */
    Facebook{
        override fun router(
            context: Context,
            shareInfo: ShareInfo,
            serviceComponent: ServiceComponent,
            shareCallback: ShareCallback
        ) {
            (serviceComponent as ShareFacebookProtocol).share(shareInfo, shareCallback)
        }
    },
    /**
     * Like Facebook, this passes straight to the protocol without checking whether an app is
     * installed.
     */
    Twitter{
        override fun router(
            context: Context,
            shareInfo: ShareInfo,
            serviceComponent: ServiceComponent,
            shareCallback: ShareCallback
        ) {
            (serviceComponent as ShareTwitterProtocol).share(shareInfo, shareCallback)
        }
    },
    WhatsApp{
        override fun router(
            context: Context,
            shareInfo: ShareInfo,
            serviceComponent: ServiceComponent,
            shareCallback: ShareCallback
        ) {
            if (!ShareCommonTool.getInstance().isApkInstalled(context, "com.whatsapp")) {
                // The resource key is built from language the same way as in Wechat, with a
                // WhatsApp-specific suffix.
                val whatsappInstallError = context.getString(ToolHelper.reflectTool()!!.getStringId("${this.language}_share_whatsapp_install_error"))
                ToolHelper.appTool()?.toast(whatsappInstallError)
                shareCallback.shareError(shareInfo, SharePlatformType.whatsapp)
                return
            }
            (serviceComponent as ShareWhatsAppProtocol).share(shareInfo, shareCallback)
        }
    },
    Line{
        override fun router(
            context: Context,
            shareInfo: ShareInfo,
            serviceComponent: ServiceComponent,
            shareCallback: ShareCallback
        ) {
            if (!ShareCommonTool.getInstance().isApkInstalled(context, "jp.naver.line.android")) {
                // The message comes from a language-based resource key, as in Wechat, with a
                // Line-specific suffix.
                val lineInstallError = context.getString(ToolHelper.reflectTool()!!.getStringId("${this.language}_share_line_install_error"))
                ToolHelper.appTool()?.toast(lineInstallError)
                shareCallback.shareError(shareInfo, SharePlatformType.line)
                return
            }
            (serviceComponent as ShareLineProtocol).share(shareInfo, shareCallback)
        }
    },
    KaKao{
        override fun router(
            context: Context,
            shareInfo: ShareInfo,
            serviceComponent: ServiceComponent,
            shareCallback: ShareCallback
        ) {
            // Unlike the other checks, this one gets no package id; which intent is tested is
            // decided inside ShareCommonTool.
            if (!ShareCommonTool.getInstance().isAvailableIntent(context)) {
                val kakaoInstallError = context.getString(ToolHelper.reflectTool()!!.getStringId("${this.language}_share_kakao_install_error"))
                ToolHelper.appTool()?.toast(kakaoInstallError)
                shareCallback.shareError(shareInfo, SharePlatformType.kakao)
                return
            }
            (serviceComponent as ShareKaKaoProtocol).share(shareInfo, shareCallback)
        }
    };

    // Falls back to Chinese when no language has been set
    var language: String? = null
        get() {
            // TextUtils.isEmpty is true for null and for "", so both return Language.CN. The
            // stored field keeps whatever was set.
            return if (TextUtils.isEmpty(field)) {
                Language.CN
            }else{
                field
            }
        }

    /**
     * Each constant must implement this. Results arrive only through shareCallback, either from
     * the failure branch here or from the protocol.
     */
    abstract fun router(context: Context, shareInfo: ShareInfo, serviceComponent: ServiceComponent, shareCallback: ShareCallback)

}
