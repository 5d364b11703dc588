/*
 * Builds the device and app constants that React Native JavaScript reads from this module through
 * getConstants. The model, app version and network type come from appTool, and the screen data
 * from screenTool. The orientation comes from the app manifest when it names landscape or
 * portrait, and otherwise from screenTool at runtime.
 */
package sdk.proxy.component.react.module

import android.os.Build
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.jalvivel.foundation.utils.Utility
import com.dratetor.router.process.inject
import com.jaredrummler.apkparser.ManifestUtils
import sdk.proxy.protocol.AppToolProtocol
import sdk.proxy.protocol.ScreenToolProtocol

class DeviceInfoModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private var appTool: AppToolProtocol? = null

    private var screenTool: ScreenToolProtocol? = null

    init {
        inject()
    }

    override fun getConstants(): Map<String, Any> {
        val constants: MutableMap<String, Any> = mutableMapOf()

        // If either tool is null the map comes back empty, so JavaScript sees no keys at all
        // rather than a partial set.
        val appTool = appTool ?: return constants
        val screenTool = screenTool ?: return constants

        with(constants) {
            put("model", appTool.model)
            put("screen", screenTool.screen)
            put("gameVersion", appTool.appVersionName)
            put("netType", appTool.curNetworkType)
            put("sysVersion", Build.VERSION.RELEASE)
            // The match is a substring test on the lowercased value, so "sensorLandscape" gives
            // true and "reversePortrait" gives false.
            val orientation = ManifestUtils.getAppOrientation(reactApplicationContext)
            // Fall back to the runtime orientation when the manifest declares neither landscape nor portrait
            val isLandscape = if (orientation.lowercase().contains("landscape")) {
                true
            } else if (orientation.lowercase().contains("portrait")) {
                false
            } else {
                screenTool.screenOrientation()
            }
            // The value is a Boolean where true means landscape, not an orientation name.
            put("screenOrientation", isLandscape)
            put("isTablet", Utility.isTablet(reactApplicationContext))
        }

        return constants
    }

    override fun getName(): String = "DeviceInfoModule"
}
