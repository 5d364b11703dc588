package sdk.proxy.component.plugin

import android.app.Activity
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.os.Build

/**
 * Android 5.0/5.1 上 Activity 的资源里没有 WebView（Chrome）包的资源，创建 WebView 会找不到资源而崩溃；
 * 在这两个版本上把 WebView 包的 apk 加进 Activity 的 AssetManager
 */
object WebViewResourceHelper {

    private val WEBVIEW_PACKAGES = arrayOf("com.google.android.webview", "com.android.chrome", "com.android.webview")

    fun addChromeResourceIfNeeded(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return
        }
        for (packageName in WEBVIEW_PACKAGES) {
            val sourceDir = try {
                activity.packageManager.getApplicationInfo(packageName, 0).sourceDir
            } catch (e: PackageManager.NameNotFoundException) {
                continue
            }
            try {
                AssetManager::class.java.getMethod("addAssetPath", String::class.java)
                    .invoke(activity.resources.assets, sourceDir)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
    }
}
