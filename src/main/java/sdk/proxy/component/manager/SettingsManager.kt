/*
 * Loads the stored code-push package JSON into the context when constructed, then decides which JS
 * bundle file to load for a given name. getJsBundlePath starts from the packaged asset path and
 * switches to a pushed bundle only when every check passes: the stored patch name starts with the
 * project's native code, the app version matches, the patch directory stays inside the bundles
 * directory and the bundle file exists. When the patch name does not match, downloaded patch files
 * are deleted. The first time a pushed bundle is used, that use is reported once and persisted.
 */
package sdk.proxy.component.manager

import android.text.TextUtils

import bjm.fastjson.JSONObject

import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ProxyPool

import java.io.File

import sdk.proxy.component.CodePushContext
import sdk.proxy.component.helper.CodePushHelper
import sdk.proxy.component.model.PackageInfo

/**
 * @desc 配置类
 */
class SettingsManager(context: CodePushContext) : BaseManager(context) {
    /**
     * 代码推送Bundle文件存放的基础路径
     */
    private val basicBundlePath: String = "assets://dratetor/bundles"

    init {
        // A missing package file gives an empty JSONObject, so localPackageInfo is always assigned
        // after construction.
        val localJson: JSONObject = if (File(context.codePushPackagePath).exists()) {
            CodePushHelper.readFromJson(File(context.codePushPackagePath))
        } else {
            JSONObject()
        }
        context.localPackageInfo = PackageInfo(localJson)
    }

    /**
     * 动态加载的JS文件 [name]
     */
    fun getJsBundlePath(name: String): String {
        /**
         * 初始化默认是加载安装包内部的Bundle文件
         */
        var jsBundlePath = "$basicBundlePath${File.separator}${name}.bundle"

        // Any exception in this block is logged, and the asset path from above is returned.
        try {
            val packageInfo = context.localPackageInfo
            val projectInfo = ProxyPool.instance.projectInfo

            val patchFileFullName = packageInfo.patchFileFullName
            /**
             * 只有当前Bundle是增量的然后就是切换Bundle
             */
            if (patchFileFullName.isNullOrEmpty() || !patchFileFullName.startsWith(projectInfo.nativeCode)) {
                /**
                 * 如果不是同一个原生的idx删除全部下载下来的补丁文件
                 */
                ToolHelper.fileTool()?.deleteAllFilesOfDir(File(context.codePushPath))
            } else {
                /**
                 * 如果是切换Bundle则需要检查APP版本号是否满足切换Bundle的条件
                 */
                val appTool = ToolHelper.appTool()
                val appVersionName = appTool?.appVersionName

                val bundlesDir = File(context.codePushBundlesPath)
                val patchDir = File(bundlesDir, patchFileFullName)
                // Appending the separator rejects the bundles directory itself and same-prefix
                // siblings; a patch name such as "../x" resolves outside bundlesDir and fails
                // here.
                if (appVersionName == packageInfo.appVersion &&
                    patchDir.canonicalPath.startsWith(bundlesDir.canonicalPath + File.separator)
                ) {
                    // Example: patchDir ".../bundles/P1" and name "index" give
                    // ".../bundles/P1/bundles/index.bundle".
                    val customJsBundlePath = "%s%sbundles%s%s.bundle".format(
                        patchDir.absolutePath,
                        File.separator, File.separator, name
                    )
                    /**
                     * 代码推送的Bundle文件是否存在
                     */
                    if (File(customJsBundlePath).exists()) {
                        jsBundlePath = customJsBundlePath

                        // A reporting failure is only logged and does not undo the chosen pushed
                        // path.
                        try {
                            collectBundleInstall(packageInfo)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Debugger.info("[CODE_PUSH] => bundle path : $jsBundlePath", TAG)
        return jsBundlePath
    }

    /**
     * Bundle生效的收集
     */
    private fun collectBundleInstall(info: PackageInfo) {
        // Proceeds only while the flag is exactly "0"; after the write below it becomes "1", so a
        // package is reported once.
        if ("0" != info.isCurrentBundleLoad) {
            return
        }

        if (TextUtils.isEmpty(info.patchCode) || TextUtils.isEmpty(info.patchUrl)) {
            return
        }

        // Both the field and the backing JSON are updated, so the in-memory state and the
        // rewritten file agree.
        info.isCurrentBundleLoad = "1"
        info.jsonObj["isCurrentBundleLoad"] = "1"
        CodePushHelper.writeToJson(info.jsonObj, File(context.codePushPackagePath))
        CodePushHelper.bundleDownloadCollect(
            info.updateMode,
            "5",
            "",
            info.patchCode,
            info.patchUrl,
            ""
        )
    }
}
