/*
 * Shares text or images to LINE through an ACTION_SEND intent aimed at LINE's chat-select
 * activity. The process-wide singleton from getInstance() keeps the last ShareInfo and
 * ShareListener given to share(), which then picks a private sender by ShareType. Each sender
 * reports shareSuccess to the listener before it builds and starts the chooser intent. The image
 * senders instead report shareError and stop when imagePath is empty. File URIs come from
 * LineNativeFileProvider on Android N and later, and are plain file URIs below that.
 */
package sdk.proxy.component

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.ShareInfo
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.share.ShareListener
import com.dratetor.router.protocol.function.share.SharePlatformType
import com.dratetor.router.protocol.function.share.ShareType

import java.io.File

class LineShareHelper {

    private val LINE_PKG_NAME = "jp.naver.line.android"
    private val LINE_CLASS_NAME = "jp.naver.line.android.activity.selectchat.SelectChatActivityLaunchActivity"

    /**
     * Overwritten by every share() call, so a second share replaces the info and listener of the
     * first.
     */
    private var shareInfo:ShareInfo? = null
    private var shareListener:ShareListener? = null

    companion object {

        @Volatile
        private var instance:LineShareHelper? = null

        fun getInstance():LineShareHelper{
            if (instance == null){
                synchronized(this){
                    if (instance == null){
                        instance = LineShareHelper()
                    }
                }
            }
            return instance!!
        }
    }

    fun share(shareInfo:ShareInfo, shareListener: ShareListener?){
        this.shareInfo = shareInfo
        this.shareListener = shareListener

        // Image and Image_Text both go to shareImage. Any type other than the four checked does
        // nothing and calls no listener.
        if (shareInfo.shareType == ShareType.Text) {
            shareText()
        } else if (shareInfo.shareType == ShareType.Image || shareInfo.shareType == ShareType.Image_Text) {
            shareImage()
        } else if (shareInfo.shareType == ShareType.Http) {
            shareHtml()
        }
    }

    private fun shareText(){
        shareInfo?.let {
            // Success is reported before the intent is built or started.
            shareListener?.let { shareListener ->
                shareListener.shareSuccess(it, SharePlatformType.line)
            }
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, it.title)
            intent.putExtra(Intent.EXTRA_TEXT, it.content)
            intent.component = ComponentName(LINE_PKG_NAME, LINE_CLASS_NAME)
            // The explicit component names LINE's activity and the chooser wraps that intent. The
            // empty string is the chooser title.
            ProxyPool.getInstance().context.startActivity(Intent.createChooser(intent, ""))
        }
    }

    private fun shareImage(){
        shareInfo?.let { shareInfo ->

            Debugger.info("shareInfo image url : " + shareInfo.imagePath)
            if (shareInfo.imagePath.isEmpty()) {
                shareListener?.let { shareListener ->
                    shareListener.shareError(shareInfo, SharePlatformType.line)
                }
                return
            }
            shareListener?.let { shareListener ->
                shareListener.shareSuccess(shareInfo, SharePlatformType.line)
            }
            val context:Context = ProxyPool.getInstance().context
            val uri: Uri
            // From API 24 a content URI from the provider is used, with the package name plus
            // ".line.native.provider" as authority, e.g. "a.b" gives "a.b.line.native.provider".
            // Older releases get a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = LineNativeFileProvider.getUriForFile(context,
                        context.getPackageName() + ".line.native.provider",
                        File(shareInfo.imagePath))
            } else {
                uri = Uri.fromFile(File(shareInfo.imagePath))
            }
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // Unlike shareHtml, no subject or text extra is added, so for Image_Text only the
            // picture is sent.
            intent.type = "image/jpeg"
            intent.component = ComponentName(LINE_PKG_NAME, LINE_CLASS_NAME)
            context.startActivity(Intent.createChooser(intent, ""))
        }
    }

    /**
     * Handles the Http type by sending the image at imagePath, with title as subject and content
     * as text, using the same URI rule as shareImage.
     */
    private fun shareHtml(){

        shareInfo?.let {

            Debugger.info("shareHtml: " + it.imagePath)
            if (it.imagePath.isEmpty()) {
                Debugger.info("图片读取异常")
                shareListener?.let { shareListener ->
                    shareListener.shareError(it, SharePlatformType.line)
                }
                return
            }

            shareListener?.let {
                shareListener ->
                shareListener.shareSuccess(it, SharePlatformType.line)
            }

            val context:Context = ProxyPool.getInstance().context
            val intent = Intent(Intent.ACTION_SEND)
            //分享图片
            intent.putExtra(Intent.EXTRA_STREAM, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LineNativeFileProvider.getUriForFile(context,context.getPackageName() + ".line.native.provider",  File(it.imagePath))
            } else {
                Uri.fromFile(File(it.imagePath))
            })

            //分享文字
            intent.type = "image/jpeg"
            intent.putExtra(Intent.EXTRA_SUBJECT, it.title)

            intent.putExtra(Intent.EXTRA_TEXT, it.content)

            intent.component = ComponentName(LINE_PKG_NAME, LINE_CLASS_NAME)

            context.startActivity(Intent.createChooser(intent, ""))
        }

    }
}
