package sdk.proxy.component

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.model.ShareInfo
import com.dratetor.router.protocol.function.share.ShareWhatsAppProtocol
import com.dratetor.router.protocol.function.share.ShareListener as IShareListener

/**
 * Forwards each WhatsApp share request and its listener to the WhatsAppShareHelper instance.
 */
class ShareWhatsAppComponent : ServiceComponent(), ShareWhatsAppProtocol {
    override fun share(info: ShareInfo, listener: IShareListener) {
        WhatsAppShareHelper.getInstance().share(info, listener)
    }
}
