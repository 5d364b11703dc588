/*
 * Builds Facebook share content from a ShareInfo, shows it in a ShareDialog on the component's
 * activity and relays the dialog's outcome to the router listener. The single CallbackManager
 * links the two halves: share registers each dialog's callback on it, and onActivityResult feeds
 * the returned result into it. Activity results must reach this component for the listener to be
 * called.
 */
package sdk.proxy.component

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.model.ShareInfo
import com.dratetor.router.protocol.function.share.ShareFacebookProtocol
import com.dratetor.router.protocol.function.share.SharePlatformType
import com.dratetor.router.protocol.function.share.ShareType
import com.dratetor.router.protocol.function.share.ShareListener as IShareListener
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog

/**
 * Posts through the Facebook share dialog: the image file for Image and Image_Text, otherwise the url with
 * the content as quote. The dialog's result goes to the router's listener, which answers the game.
 */
class FacebookShareComponent : ServiceComponent(), ShareFacebookProtocol {

    private val callbackManager = CallbackManager.Factory.create()

    override fun share(info: ShareInfo, listener: IShareListener) {
        val content = if (info.shareType == ShareType.Image || info.shareType == ShareType.Image_Text) {
            // Both Image and Image_Text send only the bitmap, so Image_Text's text is not
            // attached. decodeFile gives null for an unreadable imagePath.
            SharePhotoContent.Builder()
                .addPhoto(SharePhoto.Builder().setBitmap(BitmapFactory.decodeFile(info.imagePath)).build())
                .build()
        } else {
            ShareLinkContent.Builder()
                .setContentUrl(info.url.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) })
                .setQuote(info.content)
                .build()
        }
        val dialog = ShareDialog(activity)
        // Each share registers a new callback on the shared manager.
        dialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) = listener.shareSuccess(info, SharePlatformType.facebook)
            // A cancel is reported as shareError, so the game cannot tell it apart from a failure.
            override fun onCancel() = listener.shareError(info, SharePlatformType.facebook)
            override fun onError(error: FacebookException) = listener.shareError(info, SharePlatformType.facebook)
        })
        dialog.show(content)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
