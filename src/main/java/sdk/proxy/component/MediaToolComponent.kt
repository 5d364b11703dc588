/*
 * Copies a video into the public DCIM folder and asks MediaScannerConnection to index it. When
 * write permission or the source file is missing, it only logs. Any exception is caught and
 * printed.
 */
package sdk.proxy.component

import android.media.MediaScannerConnection
import android.os.Environment

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.sdkpermission.util.isHasWriteStoragePermission

import java.io.File

import sdk.proxy.protocol.MediaToolProtocol

class MediaToolComponent : ServiceComponent(), MediaToolProtocol {
    override fun insertVideoIntoPhoto(videoPath: String) {
        try {
            if(context.isHasWriteStoragePermission()) {
                val file = File(videoPath)
                if(!file.exists()){
                    Debugger.info("video is not exist")
                    return
                }
                // The copy is named after the current time in milliseconds, as <millis>.mp4.
                // mkdirs creates DCIM if it is absent, and copyTo with overwrite true replaces a
                // file of the same name.
                val destFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "${System.currentTimeMillis()}.mp4")
                destFile.parentFile?.mkdirs()
                file.copyTo(destFile, true)
                // Nothing to do once the gallery has indexed the copy
                MediaScannerConnection.scanFile(context, arrayOf(destFile.absolutePath), arrayOf("video/mp4")) { _, _ -> }
            }else {
                Debugger.info("don't have write permission")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
