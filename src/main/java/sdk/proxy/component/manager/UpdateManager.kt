/*
 * Downloads, verifies, decrypts and installs the code-push patch described by
 * context.downloadPackageInfo, returning 0 on success and a numeric status otherwise.
 * downloadPackage picks one mirror from the comma-separated patchUrl, streams the body to storage,
 * checks its CRC and decrypts it into the decrypted patch path, retrying other mirrors recursively
 * on exceptions. install must follow a successful download: it unzips the decrypted file into a
 * per-patch directory under the bundles directory, checks the extracted files and only then writes
 * the package JSON that SettingsManager reads. Each stage is reported through
 * bundleDownloadCollect with a stage code.
 */
package sdk.proxy.component.manager

import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ProxyPool
import com.dratetor.sdkaes.FileEncrypt

import java.io.File

import okhttp3.Request
import okhttp3.Response

import sdk.proxy.component.CodePushContext
import sdk.proxy.component.helper.CodePushHelper
import sdk.proxy.component.helper.ZipUtils
import sdk.proxy.component.model.CodePushException
import sdk.proxy.component.model.PackageInfo

/**
 * @desc 更新类
 */
class UpdateManager(context: CodePushContext) : BaseManager(context) {
    /**
     * Serves both as the retry counter and as the mirror index; the success path resets it to 0.
     */
    private var downloadErrorCount = 0
    private var urls: List<String> = arrayListOf()

    /**
     * [isForceUpdate] 是否强制更新
     */
    fun downloadPackage(isForceUpdate: String): Int {
        val packageInfo = context.downloadPackageInfo

        try {
            urls = packageInfo.patchUrl.split(",")
            // Mirrors rotate with the error count. With urls [a, b], counts 0, 1, 2 pick a, b, a.
            // An empty patchUrl still splits into one element, so the modulo never divides by
            // zero.
            val patchUrl = urls[downloadErrorCount % urls.size]

            CodePushHelper.bundleDownloadCollect(
                isForceUpdate,
                "1", "",
                packageInfo.patchCode,
                patchUrl,
                ""
            )

            // download throws CodePushException for transport, HTTP or empty-body failures, which
            // sends control to the retry logic in the catch block.
            val response = download(patchUrl)
            // The caller owns this response; the stream obtained below is handed to writeToFile.
            val responseBody = response.body!!
            val totalLength = responseBody.contentLength()
            val inputStream = response.body!!.byteStream()

            /**
             * 写到内置文件夹
             */
            val msg = CodePushHelper.writeToFile(inputStream, context)
            // A non-empty message from writeToFile means the write failed; it is raised with code
            // "200" and goes through the same retry path.
            if (msg.isNotEmpty()) {
                throw CodePushException("200", patchUrl, msg)
            } else {
                CodePushHelper.bundleDownloadCollect(
                    isForceUpdate,
                    "3", "",
                    packageInfo.patchCode, patchUrl,
                    "$totalLength"
                )

                // A CRC mismatch returns 405 directly instead of throwing, so it is not retried.
                val isVerifyPass = checkCRC()
                if (!isVerifyPass) {
                    Debugger.info("下载的补丁的crc不匹配", TAG)

                    CodePushHelper.bundleDownloadCollect(
                        isForceUpdate, "10", "", packageInfo.patchCode,
                        patchUrl, "下载的补丁的crc不匹配"
                    )

                    return 405
                }

                /**
                 * 进行资源解密操作
                 */
                CodePushHelper.deleteFile(context.codePushPatchDecryptedFilePath)
                CodePushHelper.deleteFile(context.codePushPatchDecryptedFilePath)

                // The decrypted file is what install later unzips; the encrypted copy is removed
                // once decryption returns.
                FileEncrypt.decryptFile(
                    context.codePushPatchEncryptedFilePath,
                    context.codePushPatchDecryptedFilePath
                )
                CodePushHelper.deleteFile(context.codePushPatchEncryptedFilePath)

                downloadErrorCount = 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            collectError(isForceUpdate, packageInfo, e)

            /**
             * 进行多次重试操作
             */
            val count = (urls.size - 1) * 2
            // Example with two mirrors: count is 2 and errors 0, 1 and 2 each retry, so the fourth
            // failure returns 407 after attempts a, b, a, b. With one mirror, the second failure
            // returns 407.
            if (downloadErrorCount >= count + 1) {
                return 407
            }
            downloadErrorCount++
            return downloadPackage(isForceUpdate)
        }

        return 0
    }

    @Throws(CodePushException::class)
    private fun download(patchUrl: String): Response {
        // A fresh client is created for every attempt.
        val okHttpClient = CodePushHelper.createOkHttpClient()

        val request = Request.Builder()
            .url(patchUrl)
            .build()

        val response: Response
        try {
            response = okHttpClient.newCall(request).execute()
        } catch (e: Exception) {
            e.printStackTrace()
            throw CodePushException("500", patchUrl, e.toString())
        }

        // The response is closed before throwing, and the HTTP status becomes the reported error
        // code.
        if (!response.isSuccessful) {
            Debugger.info("downloadPackage code = ${response.code}, message = ${response.message}", TAG)
            response.close()
            throw CodePushException(response.code.toString(), patchUrl, response.message)
        }

        if (response.body == null) {
            throw CodePushException(
                response.code.toString(),
                patchUrl, "the response body is null"
            )
        }

        // Only an explicit length of 0 is rejected; an unknown length (-1) passes.
        if (response.body!!.contentLength() == 0L) {
            response.close()
            throw CodePushException(
                response.code.toString(),
                patchUrl, "the length of file downloaded is 0"
            )
        }

        return response
    }

    private fun collectError(
        isForceUpdate: String,
        packageInfo: PackageInfo,
        e: Exception,
    ) {
        // Errors that are not CodePushException, or that carry empty fields, fall back to "500"
        // and the full comma-separated patchUrl.
        var errorCode = "500"
        if (e is CodePushException && e.code.isNotEmpty()) {
            errorCode = e.code
        }

        var patchUrl: String
        if (e is CodePushException && e.patchUrl.isNotEmpty()) {
            patchUrl = e.patchUrl
        } else {
            patchUrl = packageInfo.patchUrl
        }

        CodePushHelper.bundleDownloadCollect(
            isForceUpdate,
            "9", errorCode,
            packageInfo.patchCode, patchUrl,
            e.message ?: ""
        )
    }

    /**
     * 安装--解压Zip文件
     * [isForceUpdate] 是否强制更新
     */
    fun install(isForceUpdate: String): Int {
        val packageInfo = context.downloadPackageInfo

        try {
            /**
             * 解压Zip文件目标位置文件
             */
            val bundlesDir = File(context.codePushBundlesPath)
            // The target directory is named by patchFileFullName, which is the same name
            // SettingsManager later uses to locate the bundles.
            val jsDstPathFile = File(
                bundlesDir,
                packageInfo.patchFileFullName
            )
            // Rejects names that resolve outside the bundles directory before anything is deleted
            // there.
            if (!isInsideDir(bundlesDir, jsDstPathFile)) {
                throw CodePushException("补丁文件名无效")
            }
            // Clearing the target first keeps earlier files out of the extracted file count below.
            CodePushHelper.deleteFile(jsDstPathFile.absolutePath)

            val filePath = context.codePushPatchDecryptedFilePath
            val file = File(filePath)
            if (!file.exists()) {
                /**
                 * 是否存在补丁文件
                 */
                throw CodePushException("补丁文件不存在")
            }

            val unzipFiles = ZipUtils.unzipFile(filePath, jsDstPathFile.absolutePath)
            val result = checkUnzipFiles(unzipFiles)
            val projectInfo = ProxyPool.instance.projectInfo
            // Projects with isYc need exactly 6 bundles, others at least 5, and both need a
            // drawable directory. Only then is the JSON written, so a failed install leaves the
            // previous package record in effect.
            if (((projectInfo.isYc && result.first == 6) ||
                (!projectInfo.isYc && result.first >= 5)) && result.second
            ) {
                /**
                 * 写入本地json
                 */
                CodePushHelper.writeToJson(
                    packageInfo.jsonObj,
                    File(context.codePushPackagePath)
                )
            } else {
                /**
                 * 解压失败
                 */
                throw CodePushException(
                    "zip文件解压失败, bundleCount = ${result.first}, hasDrawable = ${result.second}"
                )
            }

            /**
             * 删除解密后的补丁文件
             */
            CodePushHelper.deleteFile(filePath)

            return 0
        } catch (e: Exception) {
            e.printStackTrace()
            // Every install failure is reported with stage "13" and the exception message, then
            // mapped to 413.
            CodePushHelper.bundleDownloadCollect(
                isForceUpdate,
                "13", "",
                packageInfo.patchCode,
                packageInfo.patchUrl,
                e.message ?: ""
            )

            return 413
        }
    }

    /**
     * Counts extracted files whose paths end in ".bundle", and records whether any path contains
     * "/drawable-".
     */
    private fun checkUnzipFiles(unzipFiles: List<File>): Pair<Int, Boolean> {
        var bundleCount = 0
        var hasDrawable = false

        for (file: File in unzipFiles) {
            // Once a drawable path is seen, later files are not checked again.
            if (!hasDrawable) {
                if (file.absolutePath.contains("/drawable-")) {
                    hasDrawable = true
                }
            }

            if (file.absolutePath.endsWith(".bundle")) {
                bundleCount++
            }
        }

        Debugger.info("unzipFiles bundleCount = $bundleCount, hasDrawable = $hasDrawable")
        return Pair(bundleCount, hasDrawable)
    }

    private fun isInsideDir(baseDir: File, target: File): Boolean {
        val basePath = baseDir.canonicalPath
        // A target equal to baseDir fails because its path lacks the trailing separator.
        return target.canonicalPath.startsWith(basePath + File.separator)
    }

    private fun checkCRC(): Boolean {
        val crcValue = CodePushHelper.getCrcValue(context.codePushPatchEncryptedFilePath)
        Debugger.info("crcValue = $crcValue", TAG)
        // The CRC is compared case-insensitively, so hex case differences still match.
        return crcValue.equals(context.downloadPackageInfo.crc, true)
    }
}
