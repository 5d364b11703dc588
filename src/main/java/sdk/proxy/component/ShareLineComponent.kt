/*
 * Implements the LINE share protocol as a service component by handing each share request and its
 * listener straight to the LineShareHelper singleton.
 */
package sdk.proxy.component

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.model.ShareInfo
import com.dratetor.router.protocol.function.share.ShareLineProtocol
import com.dratetor.router.protocol.function.share.ShareListener as IShareListener

class ShareLineComponent : ServiceComponent(), ShareLineProtocol {
    override fun share(info: ShareInfo, listener: IShareListener) {
        LineShareHelper.getInstance().share(info, listener)
    }
}
