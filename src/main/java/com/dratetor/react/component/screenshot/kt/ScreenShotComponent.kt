/*
 * Draws the current activity's decor view into an ARGB_8888 bitmap on the UI thread and writes it
 * as a PNG to the app's external Pictures directory, or to internal files when that directory is
 * unavailable. It then answers the game through callUnity with the file's absolute path, or with a
 * failure event. Each path through doSystemScreenShot calls notifyResult once: no activity, a
 * zero-size view and an exception while drawing or writing all produce the failure event.
 */
package com.dratetor.react.component.screenshot.kt

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View

import bjm.fastjson.JSONObject

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.utils.Params

import sdk.proxy.protocol.GameProxyToolProtocol
import sdk.proxy.protocol.ProjectToolProtocol

import java.io.File
import java.io.FileOutputStream

/**
 * System screenshot: draws the current activity's window into a PNG file and answers the game
 * with its path as "doSystemScreenShot" {path}.
 */
class ScreenShotComponent : ServiceComponent() {

    companion object {
        private val TAG = ScreenShotComponent::class.java.simpleName
        private const val SCREEN_SHOT_EVENT = "doSystemScreenShot"
    }

    /**
     * The only channel for the answer; while it is null, the game hears nothing.
     */
    private var gameProxyToolProtocol: GameProxyToolProtocol? = null

    private var projectToolProtocol: ProjectToolProtocol? = null

    fun doSystemScreenShot(params: Params) {
        val activity = activity
        if (activity == null) {
            notifyResult(null)
            return
        }
        // Views are drawn on the UI thread; runOnUiThread runs at once when already there.
        activity.runOnUiThread {
            notifyResult(
                try {
                    capture(activity.window.decorView)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            )
        }
    }

    private fun capture(view: View): File? {
        // A view that has not been laid out has zero size, and createBitmap throws on zero
        // dimensions, so the method returns early instead.
        if (view.width <= 0 || view.height <= 0) {
            return null
        }
        // At 4 bytes per pixel, a 1080x2400 view needs 1080 × 2400 × 4 = 10,368,000 bytes, about
        // 10.4 MB.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Only what the view hierarchy draws is captured; content on a separate surface, such as a
        // SurfaceView's, is not.
        view.draw(Canvas(bitmap))
        // getExternalFilesDir returns null when shared storage is not available. Neither directory
        // needs a storage permission.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        dir.mkdirs()
        // Names are made unique by millisecond timestamp, and nothing here deletes older files.
        val file = File(dir, "screenshot_${System.currentTimeMillis()}.png")
        // use closes the stream even when writing throws. PNG is lossless, so the quality value of
        // 100 has no effect.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        bitmap.recycle()
        Debugger.info("screenshot saved to ${file.absolutePath}", TAG)
        return file
    }

    private fun notifyResult(file: File?) {
        gameProxyToolProtocol?.run {
            if (file != null) {
                val data = JSONObject()
                data["path"] = file.absolutePath
                // The success data is {"path": absolute path of the PNG}.
                callUnity(createEventWithSuccess(SCREEN_SHOT_EVENT, data, "").toString())
            } else {
                callUnity(createEventWithFail(SCREEN_SHOT_EVENT, "").toString())
            }
        }
    }
}
