package sdk.proxy.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.wysd.push.PushFactory
import com.wysd.push.util.PushLog

/**
 * 推送通知的点击（action com.wysd.push.broadcast，extra "messageId"）：上报点击并打开游戏
 */
class FcmBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val messageId = intent.getStringExtra("messageId") ?: ""
        PushLog.i("Notification clicked:$messageId")
        PushFactory.createPushApi(context).notificationClickEvent(messageId)
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(it)
        }
    }
}
