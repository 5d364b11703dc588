package sdk.proxy.component

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.WindowManager
import android.widget.Toast
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.launcher.Proxyer
import com.jalvivel.foundation.utils.CheckSimulator
import java.util.Locale
import sdk.proxy.protocol.AppToolProtocol
import sdk.proxy.protocol.FileToolProtocol

class AppToolComponent : ServiceComponent(), AppToolProtocol {

    var fileTool: FileToolProtocol? = null

    override fun getSystemVersion(): String = Build.VERSION.RELEASE ?: ""

    override fun getAppVersionName(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @Suppress("DEPRECATION")
    override fun getAppVersionCode(): String {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toString() else info.versionCode.toString()
    }

    override fun getModel(): String = Build.MODEL ?: ""

    /**
     * Judged from the build by the same rule as the game's doSimulator.
     */
    override fun isEmulator(): Boolean = CheckSimulator.isSimulator(context)

    /**
     * Language and country of the default locale, for example zh-CN; the language alone when no
     * country is set.
     */
    override fun getSystemLanguageWithArea(): String {
        val locale = Locale.getDefault()
        return if (locale.country.isEmpty()) locale.language else "${locale.language}-${locale.country}"
    }

    override fun getSimOperator(): String = telephony()?.simOperator ?: ""

    override fun getSimOperatorName(): String = telephony()?.simOperatorName ?: ""

    private fun telephony() = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    /**
     * WIFI, 2G, 3G, 4G, 5G, MOBILE (a mobile network of another kind), NONE when not connected, or
     * the name of another network type.
     */
    @Suppress("DEPRECATION")
    override fun getCurNetworkType(): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = cm?.activeNetworkInfo
        if (info == null || !info.isConnected) {
            return "NONE"
        }
        if (info.type == ConnectivityManager.TYPE_WIFI) {
            return "WIFI"
        }
        if (info.type != ConnectivityManager.TYPE_MOBILE) {
            return info.typeName
        }
        return when (info.subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> "2G"
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "3G"
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> "4G"
            TelephonyManager.NETWORK_TYPE_NR -> "5G"
            else -> "MOBILE"
        }
    }

    /**
     * Shown on the main thread, whatever thread calls.
     */
    override fun toast(msg: String?) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * serviceName is the service's full class name; only this app's own services are listed on
     * current Android versions.
     */
    @Suppress("DEPRECATION")
    override fun isServiceRunning(serviceName: String?): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        return am.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceName }
    }

    override fun openHardwareAccelerated(activity: Activity) {
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
    }

    override fun getCurrentAppPackageName(): String = context.packageName

    /**
     * True when the component params ship as the JSON config (named keys such as voiceDomain),
     * false when they come in the XML form (p1, p2, ...).
     */
    override fun useSdkJson(): Boolean {
        return fileTool?.isAssetsFileExists(Proxyer.CONFIG_FILE) == true
    }
}
