/*
 * Shares text, an image or a link to WhatsApp through an ACTION_SEND intent aimed at the
 * com.whatsapp package. share rejects null input, prepares the intent with read-URI permission,
 * and picks one of three helpers by shareType. Each helper sets the extra and the MIME type,
 * starts the activity from the ProxyPool context and reports success. Any other share type ends
 * without a listener call. Success is reported as soon as startActivity returns, whatever the user
 * does in WhatsApp.
 */
package sdk.proxy.component

import android.content.Intent
import android.net.Uri
import android.os.Build

import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.ShareInfo
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.share.SharePlatformType
import com.dratetor.router.protocol.function.share.ShareListener
import com.dratetor.router.protocol.function.share.ShareType

import java.io.File

class WhatsAppShareHelper {

    companion object {
        @Volatile
        private var instance: WhatsAppShareHelper? = null

        fun getInstance(): WhatsAppShareHelper {
            return instance ?: synchronized(this) {
                instance ?: WhatsAppShareHelper().also { instance = it }
            }
        }
    }

    fun share(shareInfo: ShareInfo?, shareListener: ShareListener?) {

        // Null input is only logged, and the listener is not called.
        if (shareInfo == null || shareListener == null) {
            Debugger.info("shareInfo == null || shareListener == null")
            return
        }
        Debugger.info(shareInfo.toString())
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.setPackage("com.whatsapp")
        // Lets WhatsApp read the content URI attached by shareImage.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        if (shareInfo.shareType == ShareType.Text) {
            shareText(sendIntent, shareInfo, shareListener)
        } else if (shareInfo.shareType == ShareType.Image) {
            shareImage(sendIntent, shareInfo, shareListener)
        } else if (shareInfo.shareType == ShareType.Http) {
            shareHtml(sendIntent, shareInfo, shareListener)
        }
    }

    /**
     * 分享文本
     * @param sendIntent Intent
     * @param info ShareInfo
     * @param shareListener ShareListener
     */
    private fun shareText(sendIntent: Intent, info: ShareInfo, shareListener: ShareListener) {
        Debugger.info("WhatsAppShare shareText")
        sendIntent.putExtra(Intent.EXTRA_TEXT, info.content)
        sendIntent.type = "text/plain"
        ProxyPool.getInstance().context.startActivity(sendIntent)
        shareListener.shareSuccess(info, SharePlatformType.whatsapp)
    }

    /**
     * 分享图片
     * @param sendIntent Intent
     * @param info ShareInfo
     * @param shareListener ShareListener
     */
    private fun shareImage(sendIntent: Intent, info: ShareInfo, shareListener: ShareListener) {
        Debugger.info("WhatsAppShare shareImage")

        val file = File(info.imagePath)
        val imageUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val authority: String = ProxyPool.getInstance().context.packageName + ".whatsapp.native.provider"
            Debugger.info("authority|$authority")
            WhatsAppNativeFileProvider.getUriForFile(ProxyPool.getInstance().context, authority, file)
        } else {
            Uri.fromFile(file)
        }

        sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
        sendIntent.type = "image/*"
        ProxyPool.getInstance().context.startActivity(sendIntent)
        shareListener.shareSuccess(info, SharePlatformType.whatsapp)
    }

    /**
     * 分享网页
     * @param sendIntent Intent
     * @param info ShareInfo
     * @param shareListener ShareListener
     */
    private fun shareHtml(sendIntent: Intent, info: ShareInfo, shareListener: ShareListener) {
        Debugger.info("WhatsAppShare shareHtml")
        // The link is sent as plain text, like a text share, rather than as a stream.
        sendIntent.putExtra(Intent.EXTRA_TEXT, info.url)
        sendIntent.type = "text/plain"
        ProxyPool.getInstance().context.startActivity(sendIntent)
        shareListener.shareSuccess(info, SharePlatformType.whatsapp)
    }
}
