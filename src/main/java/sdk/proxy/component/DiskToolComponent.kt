package sdk.proxy.component

import android.os.Environment
import com.dratetor.router.component.ServiceComponent
import java.io.File
import sdk.proxy.protocol.DiskToolProtocol

/**
 * Sizes in KB of the external storage root or of the data partition.
 */
class DiskToolComponent : ServiceComponent(), DiskToolProtocol {

    private fun dir(external: Boolean): File =
        if (external) Environment.getExternalStorageDirectory() else Environment.getDataDirectory()

    override fun totalSpace(external: Boolean): Long {
        return dir(external).totalSpace / 1024
    }

    /**
     * Space this app can use, which may be less than the free space.
     */
    override fun availableSpace(external: Boolean): Long {
        return dir(external).usableSpace / 1024
    }
}
