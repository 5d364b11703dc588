package sdk.proxy.component

import com.dratetor.router.component.ServiceComponent
import java.io.Closeable
import java.io.IOException
import sdk.proxy.protocol.IoToolProtocol

class IoToolComponent : ServiceComponent(), IoToolProtocol {

    /**
     * A null closeable is skipped; an IOException while closing is dropped.
     */
    override fun closeSilent(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
