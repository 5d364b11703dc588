/*
 * Lets React Native JavaScript read, write and delete text files in four places: internal files,
 * internal cache, external files under a chosen subdirectory, and external cache. Behind a
 * storage-permission check, it also reaches files under the external storage root. Each bridge
 * method builds its target with resolveInside, which rejects a path that escapes its base. It then
 * creates the parent directories and hands the path to FileUtil. Reads return UTF-8 text or an
 * empty string; writes and deletes return nothing and print any exception. getConstants also
 * publishes Environment's static String fields to JavaScript.
 */
package sdk.proxy.component.react.module

import android.os.Environment

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.jalvivel.foundation.utils.FileUtil
import com.dratetor.sdkpermission.util.isHasWriteStoragePermission

import java.io.File

class SDCardFileModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "SDCardFileModule"
    }

    /**
     * Joins relativePath onto base and, when base is not null, compares canonical paths, so ".."
     * segments and symbolic links cannot lead outside base. With base /data/app/files,
     * "notes/a.txt" passes. "../secret" resolves to /data/app/secret and throws SecurityException,
     * which every caller catches. With a null base no check runs, and the File is built from
     * relativePath alone.
     */
    private fun resolveInside(base: File?, relativePath: String): File {
        val file = File(base, relativePath)
        if (base != null) {
            val basePath = base.canonicalFile.path
            val targetPath = file.canonicalFile.path
            // Only the base itself or something under base plus a separator is accepted, so a
            // sibling such as /data/app/files2 does not pass a plain prefix test against
            // /data/app/files.
            if (targetPath != basePath && !targetPath.startsWith(basePath + File.separator)) {
                throw SecurityException("Path is outside of base directory: $relativePath")
            }
        }
        return file
    }

    // Exposes the static String constants of Environment (e.g. directory types) to RN
    override fun getConstants(): MutableMap<String, Any?> {
        val constants: MutableMap<String, Any?> = mutableMapOf()
        try {
            // Class.fields lists only public fields. Each String-typed one is read statically with
            // field[null] and stored under its Java name; fields of other types are skipped.
            for (field in Environment::class.java.fields) {
                field.isAccessible = true
                if (field.type == String::class.java) {
                    constants[field.name] = field[null]
                }
            }
        } catch (e: Exception) {
            // A failure part-way keeps the entries already added, and that partial map is still
            // returned.
            e.printStackTrace()
        }
        return constants
    }

    /**
     * rn通过此方法读取沙盒文件
     * path路径为相对路径，相对于应用获取到的路径
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun readSandboxFile(relativePath: String): String {
        return try {
            // The parent directories are created even for a read, so reading a missing file in a
            // new subfolder still leaves the folder behind. A missing file returns an empty
            // string.
            val file = resolveInside(reactApplicationContext.filesDir, relativePath)
            file.parentFile?.mkdirs()
            if(file.exists()){
                // The content from FileUtil is decoded as UTF-8.
                FileUtil.getFileContent(file.absolutePath).toString(Charsets.UTF_8)
            }else{
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * rn通过此方法写入沙盒文件
     * path路径为相对路径，相对于应用获取到的路径
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun writeSandboxFile(relativePath: String,content: String){
        try {
            val file = resolveInside(reactApplicationContext.filesDir, relativePath)
            file.parentFile?.mkdirs()
            // Returns nothing, so a failed write shows only in the printed stack trace, not to
            // JavaScript.
            FileUtil.saveFile(file.absolutePath,content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * rn通过此方法删除沙盒文件
     * path路径为相对路径，相对于应用获取到的路径
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun deleteSandboxFile(relativePath: String){
        try {
            val file = resolveInside(reactApplicationContext.filesDir, relativePath)
            file.parentFile?.mkdirs()
            // The parent directories are created before the delete, so they remain afterwards even
            // when the file did not exist.
            FileUtil.delete(file)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * rn通过此方法读取沙盒文件
     * path路径为相对路径，相对于应用获取到的路径
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun readSandboxCacheFile(relativePath: String): String {
        return try {
            // Same flow as readSandboxFile, rooted at the internal cache directory instead of
            // filesDir.
            val file = resolveInside(reactApplicationContext.cacheDir, relativePath)
            file.parentFile?.mkdirs()
            if(file.exists()){
                FileUtil.getFileContent(file.absolutePath).toString(Charsets.UTF_8)
            }else{
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * rn通过此方法写入沙盒文件
     * path路径为相对路径，相对于应用获取到的路径
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun writeSandboxCacheFile(relativePath: String,content: String){
        try {
            val file = resolveInside(reactApplicationContext.cacheDir, relativePath)
            file.parentFile?.mkdirs()
            FileUtil.saveFile(file.absolutePath,content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * rn通过此方法删除沙盒文件
     * path路径为相对路径，相对于应用获取到的路径
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun deleteSandboxCacheFile(relativePath: String){
        try {
            val file = resolveInside(reactApplicationContext.cacheDir, relativePath)
            file.parentFile?.mkdirs()
            FileUtil.delete(file)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * rn通过此方法读取沙盒文件
     * path路径为相对路径，相对于应用获取到的路径
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun readSDCardSandboxFile(dirType: String,relativePath: String): String {
        return try {
            // dirType is checked against the external files directory first, then relativePath is
            // checked against that subdirectory, so neither can climb out of its base. For
            // example, dirType "Pictures" and relativePath "a/b.txt" give <external
            // files>/Pictures/a/b.txt. When getExternalFilesDir returns null, the first step has
            // no base to check against.
            val file = resolveInside(resolveInside(reactApplicationContext.getExternalFilesDir(null), dirType), relativePath)
            file.parentFile?.mkdirs()
            if(file.exists()){
                FileUtil.getFileContent(file.absolutePath).toString(Charsets.UTF_8)
            }else{
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * rn通过此方法写入沙盒文件
     * path路径为相对路径，相对于应用获取到的路径
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun writeSDCardSandboxFile(dirType: String,relativePath: String,content: String){
        try {
            val file = resolveInside(resolveInside(reactApplicationContext.getExternalFilesDir(null), dirType), relativePath)
            file.parentFile?.mkdirs()
            FileUtil.saveFile(file.absolutePath,content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * rn通过此方法删除沙盒文件
     * path路径为相对路径，相对于应用获取到的路径
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun deleteSDCardSandboxFile(dirType: String,relativePath: String){
        try {
            val file = resolveInside(resolveInside(reactApplicationContext.getExternalFilesDir(null), dirType), relativePath)
            file.parentFile?.mkdirs()
            FileUtil.delete(file)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * rn通过此方法读取沙盒缓存文件
     * path路径为相对路径，相对于应用获取到的路径
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun readSDCardSandboxCacheFile(relativePath: String): String {
        return try {
            // Same flow as readSandboxFile, rooted at the external cache directory.
            val file = resolveInside(reactApplicationContext.externalCacheDir, relativePath)
            file.parentFile?.mkdirs()
            if(file.exists()){
                FileUtil.getFileContent(file.absolutePath).toString(Charsets.UTF_8)
            }else{
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * rn通过此方法写入沙盒缓存文件
     * path路径为相对路径，相对于应用获取到的路径
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun writeSDCardSandboxCacheFile(relativePath: String,content: String){
        try {
            val file = resolveInside(reactApplicationContext.externalCacheDir, relativePath)
            file.parentFile?.mkdirs()
            FileUtil.saveFile(file.absolutePath,content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * rn通过此方法删除沙盒缓存文件
     * path路径为相对路径，相对于应用获取到的路径
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun deleteSDCardSandboxCacheFile(relativePath: String){
        try {
            val file = resolveInside(reactApplicationContext.externalCacheDir, relativePath)
            file.parentFile?.mkdirs()
            FileUtil.delete(file)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * rn通过此方法读取sdCard文件
     * path路径为相对路径，相对路径相当于/storage/emulated/0 根目录路径
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun readSDCardFile(relativePath: String): String {
        return try {
            // Without the write-storage permission this returns an empty string and does not touch
            // the file system.
            if(isHasWriteStoragePermission(reactApplicationContext)){
                val file = resolveInside(Environment.getExternalStorageDirectory(), relativePath)
                file.parentFile?.mkdirs()
                // Unlike the sandbox reads there is no exists check here, so a missing file gets
                // whatever FileUtil does, and any exception becomes an empty string.
                FileUtil.getFileContent(file.absolutePath).toString(Charsets.UTF_8)
            }else{
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * rn通过此方法写入sdCard文件
     * path路径为相对路径，相对路径相当于/storage/emulated/0 根目录路径
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun writeSDCardFile(relativePath: String,content: String){
        try {
            if(isHasWriteStoragePermission(reactApplicationContext)){
                // Without the permission the write is skipped without any signal.
                val file = resolveInside(Environment.getExternalStorageDirectory(), relativePath)
                file.parentFile?.mkdirs()
                FileUtil.saveFile(file.absolutePath,content)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * rn通过此方法删除sdCard文件
     * path路径为相对路径，相对路径相当于/storage/emulated/0 根目录路径
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun deleteSDCardFile(relativePath: String){
        try {
            if(isHasWriteStoragePermission(reactApplicationContext)){
                // Applies the same permission gate and containment check as writeSDCardFile before
                // deleting.
                val file = resolveInside(Environment.getExternalStorageDirectory(), relativePath)
                file.parentFile?.mkdirs()
                FileUtil.delete(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
