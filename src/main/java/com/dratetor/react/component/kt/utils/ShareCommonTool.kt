/*
 * Checks that decide whether a share target can be reached: whether a package is installed, and
 * whether any activity accepts a KakaoStory posting intent. Both checks live on one lazily created
 * instance.
 */
package com.dratetor.react.component.kt.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

class ShareCommonTool private constructor() {

    /**
     * True when the package manager knows the package.
     */
    fun isApkInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * True when an activity answers a send intent on storylink://posting (KakaoStory).
     */
    fun isAvailableIntent(context: Context): Boolean {
        val intent = Intent(Intent.ACTION_SEND, Uri.parse("storylink://posting"))
        // MATCH_DEFAULT_ONLY keeps only activities that would accept the intent when it is started
        // without a chooser.
        return context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
    }

    companion object {
        /**
         * A by-lazy property is synchronized by default, so concurrent callers still share a
         * single instance.
         */
        private val tool: ShareCommonTool by lazy { ShareCommonTool() }

        fun getInstance(): ShareCommonTool = tool
    }
}
