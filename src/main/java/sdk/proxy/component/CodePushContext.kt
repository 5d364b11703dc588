/*
 * Holds the patch to download, the installed patch, and fixed paths under files/CodePush: the
 * bundles directory, package.json, the encrypted patch and its decrypted zip. The paths are
 * computed once when the object is built. Both infos start as empty-JSON PackageInfo, never null.
 */
package sdk.proxy.component

import android.content.Context

import bjm.fastjson.JSONObject

import java.io.File

import sdk.proxy.component.model.PackageInfo

/**
 * @desc 代码推送的上下文：补丁信息与各文件路径
 */
class CodePushContext(context: Context) {
    /**
     * 要下载的补丁
     */
    var downloadPackageInfo: PackageInfo = PackageInfo(JSONObject())

    /**
     * 本地已安装的补丁
     */
    var localPackageInfo: PackageInfo = PackageInfo(JSONObject())

    val codePushPath: String = File(context.filesDir, "CodePush").absolutePath
    val codePushBundlesPath: String = "$codePushPath${File.separator}bundles"
    val codePushPackagePath: String = "$codePushPath${File.separator}package.json"
    val codePushPatchEncryptedFilePath: String = "$codePushPath${File.separator}patch.enc"
    val codePushPatchDecryptedFilePath: String = "$codePushPath${File.separator}patch.zip"
}
