package sdk.proxy.component

import android.content.Intent

import com.dratetor.react.component.kt.callback.ShareCallback
import com.dratetor.react.component.kt.consts.ShareEventName
import com.dratetor.react.component.kt.core.ShareRouter
import com.dratetor.react.component.kt.observable.ShareEventObservable
import com.dratetor.react.component.kt.observer.ShareEventObserver
import com.dratetor.react.component.kt.ui.ShareItemFactory
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.model.ShareInfo
import com.dratetor.router.protocol.function.share.SharePlatformType
import com.dratetor.router.protocol.function.share.ShareType
import com.dratetor.router.utils.Params

/**
 * The game's share events. Each platform's share component is injected by its key and stays null when
 * absent; only the present ones are offered. Twitter, Facebook and Douyin share directly, KakaoTalk and the
 * system chooser have their own events, everything else shows the picker dialog.
 */
class ShareRouterComponent : ExtendServiceComponent() {

    private var wxShareProtocol: ServiceComponent? = null
    private var qqShareProtocol: ServiceComponent? = null
    private var wbShareProtocol: ServiceComponent? = null
    private var hwyShareProtocol: ServiceComponent? = null
    private var facebookProtocol: ServiceComponent? = null
    private var twitterProtocol: ServiceComponent? = null
    private var whatsAppProtocol: ServiceComponent? = null
    private var lineShareProtocol: ServiceComponent? = null
    private var kakaoShareProtocol: ServiceComponent? = null
    private var douyinShareProtocol: ServiceComponent? = null

    private var language: String? = null

    /**
     * The language prefix of the dialog's and the toasts' texts, e.g. "en".
     */
    fun setLanguage(language: String) {
        this.language = language
        ShareItemFactory.language = language
    }

    fun ycDoShare(params: Params) = share(params, "doShare")

    fun ycDoDouyinShare(params: Params) = share(params, ShareEventName.doDouyinShare.value,
        douyinShareProtocol?.let { mapOf(SharePlatformType.tiktok to it) } ?: emptyMap())

    fun faceBookShare(params: Params) = share(params, ShareEventName.faceBookShare.value)

    fun twitterShare(params: Params) = share(params, ShareEventName.twitterShare.value)

    fun cocos2dShare(params: Params) = share(params, "event_share")

    /**
     * Shares under the event named by "eventName" (extend_event_twitter_share, extend_event_facebook_share);
     * any other name shows the dialog.
     */
    fun eventSetExtend(params: Params) = share(params, params.getString("eventName"))

    fun ycDoKakaoShare(params: Params) {
        val info = shareInfo(params, "doKakaoShare")
        if (info.code != 0) {
            ShareCallback().shareError(info, SharePlatformType.kakao)
            return
        }
        kakaoShareProtocol?.let {
            val context = activity ?: context
            ShareRouter.KaKao.language = language
            ShareRouter.KaKao.router(context, info, it, ShareCallback())
        }
    }

    /**
     * Text (content) or a link (url) through the system chooser; images are not offered there.
     */
    fun ycDoSystemShare(params: Params) {
        val info = shareInfo(params, "doSystemShare")
        val callback = ShareCallback()
        if (info.code != 0 || (info.shareType != ShareType.Text && info.shareType != ShareType.Http)) {
            callback.shareError(info, SharePlatformType.system)
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, info.title)
        intent.putExtra(Intent.EXTRA_TEXT, if (info.shareType == ShareType.Http) info.url else info.content)
        val chooser = Intent.createChooser(intent, info.title)
        val activity = activity
        if (activity != null) {
            activity.startActivity(chooser)
        } else {
            context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        callback.shareSuccess(info, SharePlatformType.system)
    }

    private fun share(params: Params, eventName: String, shareMap: Map<SharePlatformType, ServiceComponent> = shareMap()) {
        val info = shareInfo(params, eventName)
        val activity = activity
        val observer = ShareEventObserver(activity ?: context, language, shareMap)
        if (activity != null) {
            activity.runOnUiThread { ShareEventObservable(info).subscribe(observer) }
        } else {
            ShareEventObservable(info).subscribe(observer)
        }
    }

    /**
     * shareType is Text, Image, Image_Text or Http (Text when absent); another value makes a failed info.
     */
    private fun shareInfo(params: Params, eventName: String) = ShareInfo().apply {
        this.eventName = eventName
        title = params.getString("title")
        content = params.getString("content")
        imagePath = params.getString("imagePath")
        url = params.getString("url")
        val type = params.getString("shareType")
        if (type.isNotEmpty()) {
            val shareType = ShareType.values().firstOrNull { it.name.equals(type, true) }
            if (shareType == null) {
                code = 1
                errMsg = "unknown shareType $type"
            } else {
                this.shareType = shareType
            }
        }
    }

    /**
     * The platforms offered, in dialog order. Douyin has its own event (doTikTokShare) and no dialog cell.
     */
    private fun shareMap(): Map<SharePlatformType, ServiceComponent> {
        val map = LinkedHashMap<SharePlatformType, ServiceComponent>()
        wxShareProtocol?.let {
            map[SharePlatformType.wx] = it
            map[SharePlatformType.wx_f] = it
        }
        qqShareProtocol?.let {
            map[SharePlatformType.qq] = it
            map[SharePlatformType.qq_f] = it
        }
        wbShareProtocol?.let { map[SharePlatformType.wb] = it }
        hwyShareProtocol?.let { map[SharePlatformType.hwy] = it }
        facebookProtocol?.let { map[SharePlatformType.facebook] = it }
        twitterProtocol?.let { map[SharePlatformType.twitter] = it }
        whatsAppProtocol?.let { map[SharePlatformType.whatsapp] = it }
        lineShareProtocol?.let { map[SharePlatformType.line] = it }
        kakaoShareProtocol?.let { map[SharePlatformType.kakao] = it }
        return map
    }
}
