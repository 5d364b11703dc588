/*
 * Builds ACTION_SEND intents aimed at one fixed package and starts them from the given activity:
 * plain text for shareText and shareHtml, a file URI for shareImage. After each attempt it emits a
 * numeric code to JavaScript through the ReactInstanceManager held by ReactHelperProtocol: 0 once
 * the intent is started, 1 when the image file does not exist. A single lazily created instance is
 * shared by all callers.
 */
package com.dratetor.react.component

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReadableMap
import com.dratetor.reactnative.ReactMapUtils
import com.dratetor.reactnative.RnHelper
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.react.ReactHelperProtocol
import java.io.File

class WhatsappShareHelper {

    private fun createIntent() = Intent(Intent.ACTION_SEND).apply {
        setPackage("com.whatsapp")
        // The read grant lets the receiving app open the content URI that shareImage attaches.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    fun shareText(activity: Activity, map: ReadableMap) {
        val intent = createIntent()
        val content = ReactMapUtils.getMapStringValue(map, "content")
        intent.putExtra(Intent.EXTRA_TEXT, content)
        intent.type = "text/plain"
        activity.startActivity(intent)

        emitEvent(0)
    }

    fun shareImage(activity: Activity, map: ReadableMap) {
        val intent = createIntent()

        val imagePath = ReactMapUtils.getMapStringValue(map, "imagePath")
        val file = File(imagePath)
        if (!file.exists()) {
            // Code 1 is sent before any intent is started, so JavaScript can tell a missing file
            // from a dispatched share.
            emitEvent(1)
            return
        }
        // Android 7.0+ requires a content:// uri through the FileProvider
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            WhatsappFileProvider.getUriForFile(activity, activity.packageName + ".whatsapp.rn.provider", file)
        } else {
            Uri.fromFile(file)
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.type = "image/*"
        activity.startActivity(intent)

        emitEvent(0)
    }

    fun shareHtml(activity: Activity, map: ReadableMap) {
        val intent = createIntent()
        // shareHtml sends the url string as plain text, so the receiving app gets the link rather
        // than markup.
        val url = ReactMapUtils.getMapStringValue(map, "url")
        intent.putExtra(Intent.EXTRA_TEXT, url)
        intent.type = "text/plain"
        activity.startActivity(intent)

        emitEvent(0)
    }

    private fun emitEvent(code: Int) {
        // The component is looked up on every emit; if it is absent, the event is dropped without
        // notice.
        val reactHelperProtocol = ComponentPool.instance.getComponent(
            ReactHelperProtocol::class.java.canonicalName ?: ""
        ) as? ReactHelperProtocol
        if (reactHelperProtocol != null) {
            RnHelper.emitEvent(
                reactHelperProtocol.reactInstanceManager as ReactInstanceManager,
                "whatsappShareCallbackListener",
                code
            )
        }
    }

    companion object {
        val instance: WhatsappShareHelper by lazy { WhatsappShareHelper() }
    }
}
