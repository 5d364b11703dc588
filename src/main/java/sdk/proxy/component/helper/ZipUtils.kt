package sdk.proxy.component.helper

import java.io.File
import java.util.zip.ZipFile

/**
 * @desc Zip解压
 */
object ZipUtils {

    /**
     * 把 [zipPath] 解压到 [destDir]，返回解压出的文件
     */
    fun unzipFile(zipPath: String, destDir: String): List<File> {
        val files = arrayListOf<File>()
        val dir = File(destDir)
        ZipFile(zipPath).use { zip ->
            for (entry in zip.entries()) {
                val file = File(dir, entry.name)
                if (entry.isDirectory) {
                    file.mkdirs()
                    continue
                }
                file.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input -> file.outputStream().use { input.copyTo(it) } }
                files.add(file)
            }
        }
        return files
    }
}
