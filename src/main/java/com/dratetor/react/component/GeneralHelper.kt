/*
 * Copies a local media file into the shared DCIM area and reports the outcome through
 * MoveFileListener. On Android Q and later it inserts a MediaStore entry under DCIM/<folder>,
 * picking the collection and MIME type from the file extension, and streams the bytes into it. On
 * older versions it writes into the DCIM folder on external storage and reports only after a media
 * scan. The source file is left in place.
 */
package com.dratetor.react.component

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.dratetor.router.internal.Debugger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.io.copyTo

object GeneralHelper {

    /**
     * 把文件转存到DCIM下
     */
    @Throws(Exception::class)
    fun moveFileToDCIM(context: Context, url: String, folderName: String, moveFileListener: MoveFileListener) {
        val file = File(url)

        // Opening the input first means a missing or unreadable path throws FileNotFoundException
        // before any MediaStore row or folder is created.
        val fileInputStream = FileInputStream(file)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentResolver = context.contentResolver

            val contentValues = ContentValues()
            // The display name is the folder name followed by the current millisecond time, so
            // repeated saves get distinct names; it carries no extension, so the MIME type set
            // below fixes the file type.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, folderName + System.currentTimeMillis())
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/$folderName")
            var uri: Uri? = null
            // Extension matching ignores case: "shot.PNG" takes the .png branch, gets image/png
            // and goes into the Images collection, while .mp4 goes to Video and .mp3 to Audio.
            if (url.endsWith(".jpg", true)) {
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            } else if (url.endsWith(".png", true)) {
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            } else if (url.endsWith(".gif", true)) {
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif")
                uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            } else if (url.endsWith(".mp4", true)) {
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
            } else if (url.endsWith(".mp3", true)) {
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3")
                uri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues)
            }
            // Any other extension leaves uri null, as does a failed insert; the input is closed
            // and error is reported instead of throwing.
            if (uri == null) {
                fileInputStream.close()
                moveFileListener.error()
                return
            }

            var outPutStream = contentResolver.openOutputStream(uri)
            if (outPutStream != null) {
                // copyTo reads until end of input but closes neither stream, hence the explicit
                // closes below.
                fileInputStream.copyTo(outPutStream)

                outPutStream.flush()
                outPutStream.close()
            }

            fileInputStream.close()

            moveFileListener.success()
        } else {
            // Keeps the source file name, so "/x/shot.png" becomes DCIM/<folder>/shot.png; mkdirs
            // returning false for an existing folder is ignored.
            val parent = File(Environment.getExternalStorageDirectory().absolutePath + File.separator + "DCIM" + File.separator + folderName)
            parent.mkdirs()

            val outFile = File(parent, file.name)
            // An existing file of the same name in that folder is overwritten.
            val fileOutputStream = FileOutputStream(outFile)
            Debugger.info("outPath:" + outFile.absolutePath)
            fileInputStream.copyTo(fileOutputStream)

            fileInputStream.close()
            fileOutputStream.flush()
            fileOutputStream.close()

            // Success is reported only when the scan returns a content Uri; a null Uri is reported
            // as error.
            MediaScannerConnection.scanFile(context, arrayOf(outFile.absolutePath), null, object : MediaScannerConnection.OnScanCompletedListener {
                override fun onScanCompleted(url: String?, uri: Uri?) {
                    if (uri != null) {
                        moveFileListener.success()
                    } else {
                        moveFileListener.error()
                    }
                }
            })
        }
    }

    /**
     * Receives one callback for each move that does not throw; when moveFileToDCIM throws, neither
     * method runs.
     */
    interface MoveFileListener {
        fun success()
        fun error()
    }
}
