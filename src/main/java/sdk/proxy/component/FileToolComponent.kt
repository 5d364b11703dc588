/*
 * Implements FileToolProtocol with file helpers: reading text from assets, keeping game info and
 * an SDK config file on external storage, creating and deleting paths, measuring file size, and
 * producing an MD5 hex string. Most methods catch their own exceptions and return "", false or a
 * sentinel number instead of throwing. The storage methods act only when the matching read or
 * write permission is held, and they silently do nothing otherwise. The MD5 path runs from a path
 * string to a File, then to getFileMD5 for the raw digest, then to bytes2HexString. appTool and
 * ioToolProtocol are optional, and the code that uses them falls back or skips when they are null.
 */
package sdk.proxy.component

import android.os.Environment
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.sdkpermission.util.isHasReadStoragePermission
import com.dratetor.sdkpermission.util.isHasWriteStoragePermission
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.security.DigestInputStream
import java.security.MessageDigest
import sdk.proxy.protocol.AppToolProtocol
import sdk.proxy.protocol.FileToolProtocol
import sdk.proxy.protocol.IoToolProtocol

class FileToolComponent : ServiceComponent(), FileToolProtocol {

    /**
     * Used only by writeFile to name the config file. When it is null, the context package name is
     * used, and readFile always uses the context package name.
     */
    var appTool: AppToolProtocol? = null
    /**
     * getFileSize closes its stream only through this field.
     */
    var ioToolProtocol: IoToolProtocol? = null

    override fun getAssetsFile(fileName: String): String {
        try {
            // Reads in 1024-byte chunks until read returns -1, then decodes with the platform
            // default charset. Any failure yields "".
            context.assets.open(fileName).use {
                val tmp = ByteArray(1024)
                var size = it.read(tmp)
                // collect all bytes first so multi-byte characters are not split between chunks
                val outputStream = ByteArrayOutputStream()
                while (size >= 0) {
                    outputStream.write(tmp, 0, size)
                    size = it.read(tmp)
                }
                return String(outputStream.toByteArray())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    override fun isAssetsFileExists(filename: String): Boolean {
        try {
            // Lists only the top level of assets, so files in subfolders never match. Both names
            // are trimmed, so " a.json" matches "a.json".
            val files = context.assets.list("") ?: arrayOf()
            for (file in files) {
                if (file.trim() == filename.trim()) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun saveGameInfo(info: String) {
        Debugger.info("set game info : $info")
        try {
            if (isHasWriteStoragePermission(context)) {
                val path = File(Environment.getExternalStorageDirectory(), "game_ft_info")
                if (!path.exists()) {
                    // mkdir creates only this last directory level.
                    path.mkdir()
                }
                // Overwrites any earlier content with the new info.
                File(path, "${context.packageName}.obbedex").writeText(info)
            }
        } catch (e: Exception) {
            Debugger.error("saveGameInfo ${e.message}")
        }
    }

    override fun getGameInfo(): String {
        try {
            // Returns "" when permission is missing, the file does not exist, or reading fails.
            if (isHasReadStoragePermission(context)) {
                val path = File(Environment.getExternalStorageDirectory(), "game_ft_info")
                val file = File(path, "${context.packageName}.obbedex")
                if (!file.exists()) {
                    return ""
                }
                return file.readText()
            }
        } catch (e: Exception) {
            Debugger.error("getGameInfo ${e.message}")
        }
        return ""
    }

    override fun createFile(path: String): File {
        val file = File(path)
        // For a file path (anything but an existing directory) only its parent directories are
        // ensured. The returned File is not created here.
        val dir = if (!file.isDirectory) {
            file.parentFile
        } else {
            file
        }
        dir?.mkdirs()
        return file
    }

    /**
     * Deletes depth-first, children before the parent, because File.delete does not remove a
     * non-empty directory. A missing path returns at once, and failed deletions are ignored.
     */
    override fun deleteAllFilesOfDir(path: File) {
        if (!path.exists()) return
        if (path.isFile) {
            path.delete()
            return
        }
        // A null listing, which comes from an I/O error, is treated as an empty directory.
        val files = path.listFiles() ?: arrayOf()
        for (file in files) {
            deleteAllFilesOfDir(file)
        }
        path.delete()
    }

    override fun writeFile(json: String) {
        try {
            if (isHasWriteStoragePermission(context)) {
                val dir = File(Environment.getExternalStorageDirectory(), "hwy")
                dir.mkdirs()
                val packageName = appTool?.getCurrentAppPackageName()?:context.packageName
                val config = File(dir, "$packageName.sdk_proxy.config")
                if (!config.exists()) {
                    config.createNewFile()
                }
                // writeText replaces the whole config each time.
                config.writeText(json)
            }
        } catch (e: Exception) {
            Debugger.error("writeFile ${e.message}")
        }
    }

    override fun readFile(): String {
        try {
            if (isHasReadStoragePermission(context)) {
                val dir = File(Environment.getExternalStorageDirectory(), "hwy")
                val packageName = context.packageName
                val config = File(dir, "${packageName}.sdk_proxy.config")
                if (config.exists()) {
                    return config.readText()
                }
            }
        } catch (e: Exception) {
            Debugger.error("readFile ${e.message}")
        }
        return ""
    }

    override fun getFileMD5ToString(filePath: String): String {
        // A blank path returns "" without touching the disk.
        if (filePath.trim().isEmpty()) return ""
        return getFileMD5ToString(File(filePath))
    }

    override fun getFileMD5ToString(file: File): String {
        // If the file cannot be read, the digest is empty and the result becomes "".
        return bytes2HexString(getFileMD5(file))
    }

    /**
     * Returns -1 when the file is missing, its channel size when it can be opened, and 0 when
     * opening or reading fails, for example for a directory, which FileInputStream cannot open.
     */
    override fun getFileSize(filePath: String): Long {
        val file = File(filePath)
        if (!file.exists()) {
            Debugger.info("文件不存在")
            return -1
        }
        var inputStream: FileInputStream? = null
        try {
            inputStream = FileInputStream(file)
            return inputStream.channel.size()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            ioToolProtocol?.closeSilent(inputStream)
        }

        return 0
    }

    /**
     * Reads the whole file in 256 KiB blocks and discards the data, since the DigestInputStream
     * updates the digest as a side effect. Catching Throwable turns any error, including running
     * out of memory, into an empty array.
     */
    private fun getFileMD5(file: File): ByteArray {
        try {
            val algorithm = MessageDigest.getInstance("MD5")
            DigestInputStream(FileInputStream(file), algorithm).use {
                val tmp = ByteArray(256 * 1024)
                while (it.read(tmp) >= 0) {}
                return it.messageDigest.digest()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return byteArrayOf()
    }

    private val HEX_DIGITS =
            charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
    private fun bytes2HexString(bytes: ByteArray?): String {
        if (bytes == null) return ""
        val len = bytes.size
        if (len <= 0) return ""
        // Each byte becomes two uppercase hex characters, high nibble first, so a 16-byte MD5
        // gives 32 characters.
        val ret = CharArray(len shl 1)
        var i = 0
        var j = 0
        while (i < len){
            // The mask removes sign extension. For byte 0xFF, toInt() is -1, shr 4 gives -1, and
            // masking with 0x0f gives 15, which is 'F', so the byte renders as "FF".
            ret[j++] =  HEX_DIGITS[bytes[i].toInt() shr 4 and 0x0f]
            ret[j++] =  HEX_DIGITS[bytes[i].toInt() and 0x0f]
            i++
        }
        return String(ret)
    }

}
