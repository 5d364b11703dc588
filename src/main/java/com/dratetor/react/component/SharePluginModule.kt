/*
 * Gives React Native JavaScript share-related native calls: saving a remote image or a local file
 * as a timestamped JPEG in the app's external pictures directory, and checking whether a package,
 * or an activity for a fixed send URI, is present. Both file methods build the destination the
 * same way and copy with 1 KB buffers, but only copyFileToSdcard answers through a promise. A
 * ReactHelperProtocol is fetched from ComponentPool once, at construction.
 */
package com.dratetor.react.component

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.react.ReactHelperProtocol
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 其他分享功能，包括 判断应用是否安装，下载图片，转存文件，判断kakao是否可分享
 */
class SharePluginModule(
    reactContext: ReactApplicationContext,
) : ReactContextBaseJavaModule(reactContext) {


    private var reactHelperProtocol: ReactHelperProtocol? = null

    /**
     * The as? cast means a missing or other-typed component leaves the field null rather than
     * throwing.
     */
    init {
        (ComponentPool.instance.getComponent(
            ReactHelperProtocol::class.java.canonicalName ?: ""
        ) as? ReactHelperProtocol)?.let {
            reactHelperProtocol = it
        }
    }

    @ReactMethod
    fun downloadImage(imgUrl: String) {
        // The network read and file write run on the IO dispatcher, so the bridge call returns at
        // once; the caller gets no result and failures are only printed.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val sharePicPathDir: File? =
                    reactApplicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                sharePicPathDir?.mkdirs()
                // The name is the current time in milliseconds plus .jpg, e.g. 1700000000000.jpg,
                // and the extension stays .jpg whatever the source format.
                val savePic = File(sharePicPathDir, System.currentTimeMillis().toString() + ".jpg")
                URL(imgUrl).openStream().use { input ->
                    FileOutputStream(savePic).use { os ->
                        input.copyTo(os, 1024)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @ReactMethod
    fun copyFileToSdcard(imagePath: String, promise: Promise) {
        try {
            val sharePicPathDir: File? =
                reactApplicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            sharePicPathDir?.mkdirs()
            val savePic = File(sharePicPathDir, System.currentTimeMillis().toString() + ".jpg")

            val file = File(imagePath)
            FileInputStream(file).use { input ->
                writeInputToFile(input, savePic)
            }

            promise.resolve(savePic.absolutePath)

        } catch (e: Exception) {
            e.printStackTrace()
            // Failures, such as a missing source file, resolve with an empty string rather than
            // rejecting, so callers must test for it.
            promise.resolve("")
        }
    }

    @ReactMethod
    fun isAppInstall(packageName: String, promise: Promise) {
        // Flag 0 requests only basic package info; the list is then scanned in order, and the
        // first exact name match resolves true.
        val packageInfos = reactApplicationContext.getPackageManager().getInstalledPackages(0)
        for (i in packageInfos.indices) {
            if (TextUtils.equals(packageInfos.get(i).packageName, packageName)) {
                promise.resolve(true)
                return
            }
        }
        promise.resolve(false)
    }


    @ReactMethod
    fun isKakaoInstall(promise: Promise) {
        // Resolves true when at least one activity accepts ACTION_SEND with this URI under
        // MATCH_DEFAULT_ONLY, meaning it can be started by an implicit intent.
        val intent = Intent(Intent.ACTION_SEND, Uri.parse("storylink://posting"))
        val packageManager: PackageManager = reactApplicationContext.getPackageManager()
        val resolveList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        promise.resolve(resolveList.isNotEmpty())
    }

    /**
     * Closes only the output stream; the caller owns and closes the input.
     */
    private fun writeInputToFile(input: InputStream, output: File) {
        FileOutputStream(output).use { os ->
            input.copyTo(os, 1024)
        }
    }

    override fun getName(): String {
        return "SharePluginModule"
    }


    companion object {
        private val TAG = SharePluginModule::class.java.simpleName

        private val RN_EVENT_NAME: String = "sharePluginEvent"

    }
}
