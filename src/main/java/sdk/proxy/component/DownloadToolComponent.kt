package sdk.proxy.component

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import com.dratetor.event.task.ThreadExecutors
import com.dratetor.event.task.ThreadToken
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import sdk.proxy.protocol.DownloadToolProtocol

class DownloadToolComponent : ServiceComponent(), DownloadToolProtocol {

    private val client by lazy { OkHttpClient() }

    /**
     * Downloads in the background into the app's download folder (named after the last part of
     * the URL) and reports the file's full path, or the error, on the main thread.
     */
    override fun downloadApk(url: String?, listener: DownloadToolProtocol.LoadFileListener?) {
        ThreadExecutors.run({
            try {
                val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.cacheDir
                dir.mkdirs()
                val name = Uri.parse(url).lastPathSegment?.takeIf { it.isNotBlank() } ?: "update.apk"
                val file = File(dir, name)
                client.newCall(Request.Builder().url(url ?: "").build()).execute().use { response ->
                    if (!response.isSuccessful) {
                        throw IllegalStateException("download failed: HTTP ${response.code}")
                    }
                    file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
                }
                Debugger.info("downloadApk|success|${file.absolutePath}")
                ThreadExecutors.run({ listener?.loadComplete(file.absolutePath) }, ThreadToken.UI)
            } catch (e: Exception) {
                Debugger.error("downloadApk|$url|$e")
                ThreadExecutors.run({ listener?.loadError(e.message ?: e.toString()) }, ThreadToken.UI)
            }
        }, ThreadToken.BACKGROUND)
    }

    /**
     * Hands the apk at fileName (a full path) to the system installer.
     */
    override fun installApk(fileName: String) {
        val file = File(fileName)
        if (!file.exists()) {
            Debugger.error("installApk|no file|$fileName")
            return
        }
        // From Android 7 a file:// uri may not leave the app, so the installer gets a content uri.
        val uri = if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(context, context.packageName + ".update.provider", file)
        } else {
            Uri.fromFile(file)
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }
}
