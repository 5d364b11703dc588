package sdk.proxy.component.helper

import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/**
 * @desc Zip解压
 */
object ZipUtils {

    /**
     * 把 [zipPath] 解压到 [destDir]，返回解压出的文件；条目跑出目标目录（zip slip）时抛出异常
     */
    fun unzipFile(zipPath: String, destDir: String): List<File> {
        val files = arrayListOf<File>()
        val dir = File(destDir)
        val basePath = dir.canonicalPath + File.separator
        ZipFile(zipPath).use { zip ->
            for (entry in zip.entries()) {
                val file = File(dir, entry.name)
                if (!file.canonicalPath.startsWith(basePath)) {
                    throw IOException("zip entry is outside of the target dir: ${entry.name}")
                }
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
