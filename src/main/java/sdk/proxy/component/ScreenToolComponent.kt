package sdk.proxy.component

import android.content.res.Configuration
import com.dratetor.router.component.ServiceComponent
import sdk.proxy.protocol.ScreenToolProtocol

class ScreenToolComponent : ServiceComponent(), ScreenToolProtocol {

    /**
     * Width and height in pixels as they are shown now, for example 1080*1920 in portrait.
     */
    override fun getScreen(): String {
        val metrics = context.resources.displayMetrics
        return "${metrics.widthPixels}*${metrics.heightPixels}"
    }

    override fun screenOrientation(): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}
