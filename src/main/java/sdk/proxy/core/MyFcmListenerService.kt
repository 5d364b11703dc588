/*
 * Receives FCM messages and turns them into system notifications through NotificationImpl and
 * HwyNotification, and passes refreshed tokens on. A data payload with a "message" key takes the
 * old flow: it shows a plain notification and returns. Otherwise media_url and msg_id are read
 * from the data, and a notification payload, if present, is shown. That notification uses a big
 * image when the URL starts with "https" and a plain layout otherwise. onNewToken stores the token
 * on FcmManager and hands it to the AdAppsFlyerProtocol component.
 */
package sdk.proxy.core

import android.text.TextUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.AdAppsFlyerProtocol
import com.wysd.push.notification.HwyNotification
import com.wysd.push.notification.NotificationImpl
import com.wysd.push.notification.NotificationImpl.NotificationUtil
import com.wysd.push.util.PushLog

/**
 * FCM信息的接收
 */
class MyFcmListenerService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        try {
            // "" means no media and "-1" means no custom id. The new flow checks "-1" and then
            // falls back to the FCM messageId.
            var mediaUrl = ""
            var messageId = "-1"

            // When data is null or empty, handling moves straight to the notification payload.
            message.data?.takeIf { it.isNotEmpty() }?.also {
                PushLog.i("Notification has other Message")

                // 老的推送流程
                if (it["message"] != null) {
                    // 打包推送消息
                    val messageBuilder = NotificationImpl.Builder(ProxyPool.instance.context)
                        .setSmallIcon(NotificationUtil.getIcon(applicationContext))
                        .setMessgae(it["message"])
                        .setTitle(NotificationUtil.getAppName(applicationContext))
                        .setBannerState(true)
                        .setMessageId(message.messageId ?: "")
                        .build()

                    // 推送
                    (messageBuilder as HwyNotification).notificationForNormal(
                        FcmBroadcastReceiver::class.java,
                        "com.wysd.push.broadcast"
                    )

                    PushLog.i("Show Notification Of Old Flow")
                    // Returning here means a message that has both "message" data and a
                    // notification payload shows only one notification.
                    return
                }

                // 推送的二级页面地址
                mediaUrl = it["media_url"] ?: ""
                // 消息的 message_id
                messageId = it["msg_id"] ?: "-1"

                PushLog.d("ImageUrl:$mediaUrl")
                PushLog.d("MessageId:$messageId")
            }

            // A data-only message without a "message" key only logs and shows nothing.
            message.notification?.run {
                // 新的推送流程
                PushLog.i("Show Notification Of New Flow")

                // 推送消息的前面的标题
                val title = if (TextUtils.isEmpty(title)) NotificationUtil.getAppName(applicationContext) else title

                // 打包推送消息
                val messageBuilder = NotificationImpl.Builder(ProxyPool.instance.context)
                    .setBannerState(true)
                    .setTitle(title ?: "")
                    .setSmallIcon(NotificationUtil.getIcon(applicationContext))
                    .setMessgae(body)
                    .setMessageId(if ("-1" == messageId) message.messageId ?: "" else messageId)
                    .build()

                val hwyNotification: HwyNotification = messageBuilder as HwyNotification

                // 如果有二级页面链接就发送带有二级页面的通知
                if (!TextUtils.isEmpty(mediaUrl) && "https" == mediaUrl.substring(0, 5)) {
                    // Only a media_url whose first five characters are "https" gets the big-image
                    // layout. An "http" URL falls back to the plain notification.
                    hwyNotification.notificationForBigImage(
                        mediaUrl,
                        FcmBroadcastReceiver::class.java,
                        "com.wysd.push.broadcast"
                    )
                } else {
                    hwyNotification.notificationForNormal(
                        FcmBroadcastReceiver::class.java,
                        "com.wysd.push.broadcast"
                    )
                }
            }

        } catch (exception: Exception) {
            // Any exception in either flow is logged and no further notification is shown.
            exception.printStackTrace()
            PushLog.d("Get Push Message Failed:" + exception.message)
        }
    }

    override fun onNewToken(token: String) {
        PushLog.d("Token:$token")
        // The token is stored before super and before the component call, so FcmManager has it
        // even if a later step fails.
        FcmManager.instance.token = token
        super.onNewToken(token)
        // 卸载 AF 接收 token
        (ComponentPool.instance.getComponent(AdAppsFlyerProtocol::class.java.canonicalName ?: "")
                as? AdAppsFlyerProtocol)?.uninstallListener(token)
    }
}
