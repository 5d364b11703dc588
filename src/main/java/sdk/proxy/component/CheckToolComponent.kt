package sdk.proxy.component

import android.os.Build
import com.dratetor.router.component.ServiceComponent
import java.io.File
import sdk.proxy.protocol.CheckToolProtocol

class CheckToolComponent : ServiceComponent(), CheckToolProtocol {

    private val SU_PATHS = arrayOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    )

    /**
     * Rooted when the build is signed with test keys or an su binary is present.
     */
    override fun checkIsRoot(): Boolean {
        if (Build.TAGS?.contains("test-keys") == true) {
            return true
        }
        return SU_PATHS.any { File(it).exists() }
    }

    /**
     * Xposed is present when its bridge class can be loaded.
     */
    override fun checkIsXposedExist(): Boolean {
        return try {
            ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge")
            true
        } catch (e: Throwable) {
            false
        }
    }
}
