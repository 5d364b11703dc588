/*
 * Shows the update prompt that the server asks for and carries out the chosen update. startUpdate
 * builds a dialog from the update type, message, URL and MD5, all posted to the UI thread. Its
 * update button either downloads and installs an APK through the download tool or opens the URL
 * with an external app. Optional types add a second button that ends the prompt through the
 * CheckUpdateListener. interceptHarmonyOsUpdateContentMessage can replace the server message with
 * styled text that holds a clickable help link, showRetryDialog shows a one-button error prompt,
 * and collectError and updateCollect send errors and click events to the collection components.
 */
package com.dratetor.react.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import com.jalvivel.foundation.utils.Utility
import com.obbedex.common.webview.FTWebviewCallback
import com.obbedex.common.webview.FTWebviewHelper
import com.obbedex.ft_tipsdialog.FTDialog
import com.obbedex.ft_tipsdialog.FTDialogUtil
import com.dratetor.router.helper.CollectionHelper
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.listener.CheckUpdateListener
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.CollectionProtocol

import java.io.FileInputStream

import sdk.proxy.protocol.DownloadToolProtocol

/**
 * Codes matched against isForceUpdate: 1 and 3 are forced updates, 2 and 4 are optional. Only 2
 * and 4 get a second button.
 */
const val DOWN_NO_NEEDED = "0"
const val DOWN_APK_FORCE = "1" //APK下载-》安装
const val DOWN_APK_TIPS = "2" //APK下载-》安装
const val DOWN_WEB_FORCE = "3" // 打开web强制更新按钮
const val DOWN_WEB_TIPS = "4" // 打开web提示更新按钮

/**
 * The project channel is checked against this list; a match gives the dialog an image title from
 * the tool's drawable instead of a text title.
 */
private val HWY_CHANNELS = listOf("ftty", "hwy_androidc", "hwy_android", "hwy")

// 更新数据处理
internal fun startUpdate(
    activity: Activity,
    isForceUpdate: String,
    forceUpdateUrl: String,
    updateMsg: String,
    fileMd5: String,
    updateListener: CheckUpdateListener
) {
    // Everything is built inside runOnUiThread, so callers can start the prompt from any thread.
    activity.runOnUiThread {

        Debugger.info("APK下载强制更新URL：$forceUpdateUrl")
        val positiveBtn: String
        // The empty label for forced types does two jobs: no positive button is added, and the
        // update button does not close the dialog.
        positiveBtn = if (isForceUpdate == DOWN_APK_TIPS || isForceUpdate == DOWN_WEB_TIPS) { //提示更新
            ProxyPool.instance.getString("yc_update_button2")
        } else {
            "" //强制更新
        }
        val negativeBtn: String = ProxyPool.instance.getString("yc_update_button1")
        val builder = FTDialog.Builder(activity)
        // Declared nullable before the builder so both button lambdas can capture it. It is
        // assigned after the buttons are set and before show, so it is non-null when a button is
        // clicked.
        var dialog: FTDialog? = null
        if (HWY_CHANNELS.contains(ProxyPool.instance.projectInfo.channel)) {
            val resources = activity.resources
            val ftToolProtocol = ToolHelper.reflectTool()
            // If reflectTool returns null, resource id 0 is passed.
            val drawable: Drawable? = resources.getDrawable(
                ftToolProtocol?.getDrawableId("yc_update_title_icon") ?: 0
            )
            builder.setImageTitle(drawable)
        } else {
            builder.setTitle(ProxyPool.instance.getString("yc_update_title"))
        }
        builder.setMessage(updateMsg)
            .setNegativeButton(
                negativeBtn
            ) { di, i ->
                if (isForceUpdate == DOWN_APK_FORCE || isForceUpdate == DOWN_APK_TIPS) { //下载apk
                    //下载点击
                    updateCollect(
                        if (isForceUpdate == DOWN_APK_FORCE) "force_update" else "optional_update",
                        "update_button"
                    )
                    // Example: with type "1", force_update/update_button is reported and the
                    // download starts. Because positiveBtn is empty, the dialog stays open and
                    // onSuccess is not called from here.
                    downApk(forceUpdateUrl, fileMd5)
                } else if (isForceUpdate == DOWN_WEB_FORCE || isForceUpdate == DOWN_WEB_TIPS) {//打开webview
                    updateCollect(
                        if (isForceUpdate == DOWN_WEB_FORCE) "force_update" else "optional_update",
                        "update_button"
                    )
                    goWeb(forceUpdateUrl)
                } else {
                    Debugger.info("未知强更类型")
                }
                //无右边不自行关闭页面
                if (!TextUtils.isEmpty(positiveBtn)) {
                    // Only the optional types close the dialog and let the caller continue after
                    // an update click. Forced types leave the prompt on screen.
                    dialog?.dismiss()
                    FTDialogUtil.getInstance().setShow(false)
                    updateListener.onSuccess()
                }
            }
        if (!TextUtils.isEmpty(positiveBtn)) {
            builder.setPositiveButton(
                positiveBtn
            ) { di, i ->
                dialog?.dismiss()
                FTDialogUtil.getInstance().setShow(false)
                updateListener.onSuccess()  // 用户决定是否更新，无论更新与否，直接进入游戏
                updateCollect("optional_update", "cancel")
            }
        }
        dialog = builder.createUpdateDialog()
        dialog.setCancelable(false)
        dialog.setContent(updateMsg)
        dialog.show()
    }
}

/**
 * 鸿蒙纯净模式下的更新提示
 */
internal fun interceptHarmonyOsUpdateContentMessage(
    serverMessage: String,
    isForceUpdate: String
):CharSequence {
    Debugger.info("area:"+ProxyPool.instance.projectInfo.area)
    // The text is rewritten only for area "cn" with pure mode on. Every other case returns the
    // server message unchanged.
    if (ProxyPool.instance.projectInfo.area != "cn" ){
        return serverMessage
    }
    val harmonyOsPureMode = Utility.isOpenHarmonyosPureMode(ProxyPool.instance.context)
    Debugger.info("harmonyOsPureMode$harmonyOsPureMode")
    if (!harmonyOsPureMode){
         return serverMessage
    }
    //如果是鸿蒙并且是纯净模式，则重写更新提示
    val builder = SpannableStringBuilder()
    builder.append("亲爱的玩家：\n\t\t\t\t为了保证您的游戏体验，游戏版本将正式升级更新至最新版本，不要卸载重装。鸿蒙系统更新时，需要退出“纯净模式”后再进行安装。\n")
    // The color span and the click span both cover the whole link text. SPAN_EXCLUSIVE_EXCLUSIVE
    // keeps later appended text from inheriting them.
    val s = SpannableString("（如何退出“纯净模式”？）")
    s.setSpan(
        ForegroundColorSpan(Color.rgb(66, 82, 171)),
        0,
        s.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    val clickSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // Types 1 and 3 report force_update. Every other value, including unknown codes,
            // reports optional_update.
            if (isForceUpdate == DOWN_APK_FORCE || isForceUpdate == DOWN_WEB_FORCE) {
                updateCollect("force_update", "harmonyOs_tips")
            }else{
                updateCollect("optional_update", "harmonyOs_tips")
            }
            val screenToolProtocol =
                ToolHelper.screenTool()
            // A true screenOrientation() maps to 0 and false maps to 1 for the webview orientation
            // argument.
            val screenOrientation = if (screenToolProtocol!!.screenOrientation()) 0 else 1
            val url = "https://cdn.example/mobile/hongmeng/index.html"
            // The shared context is cast to Activity, so it must hold an Activity when the link is
            // clicked.
            FTWebviewHelper.openWebview(
                ProxyPool.instance.context as Activity, url, screenOrientation, "#5868c4", true,
                object : FTWebviewCallback {
                    override fun onBackPressed() {
                        updateCollect("harmonyOs_tips", "back")
                    }
                })
        }

        override fun updateDrawState(ds: TextPaint) {
            // This override does not call super, so neither the default underline nor the link
            // color is applied, and the ForegroundColorSpan color shows.
            ds.isUnderlineText = false
        }
    }
    s.setSpan(clickSpan, 0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // 设置富文本
    builder.append(s)
    return builder
}

internal fun showRetryDialog(
    activity: Activity?,
    listener: DialogInterface.OnClickListener
) {
    // With a null activity, no dialog appears and the listener is never invoked.
    if (activity != null) {
        activity.runOnUiThread(Runnable {
            val builder = AlertDialog.Builder(activity)
                .setMessage(
                    ProxyPool.instance
                        .getString("yc_update_error_desc")
                )
            builder.setCancelable(false)
            // The dialog has only a negative button and is not cancelable through the builder, so
            // this listener is the intended way out.
            builder.setNegativeButton(
                ProxyPool.instance
                    .getString("yc_update_error_button1"), listener
            )

            builder.show()
        })
    }
}

internal fun collectError(url: String, code: String, error: String) {
    val errorData = CollectInfo()
    errorData.errorCode = code
    errorData.askType = "124"
    errorData.url = url
    errorData.errorInfo = error
    CollectionHelper.networkError(errorData)
}

private fun updateCollect(ep: String, eb: String) {
    // The collection component is looked up by the protocol's canonical name. If nothing is
    // registered or the component has another type, the as? cast yields null and the event is
    // dropped.
    val canonicalName = CollectionProtocol::class.java.canonicalName
    val collectionProtocol =
        ComponentPool.instance.getComponent(canonicalName ?: "") as? CollectionProtocol
    val collectInfo = CollectInfo()
    collectInfo.em = "sdk"
    collectInfo.ep = ep
    collectInfo.eb = eb
    collectionProtocol?.collectEvent(collectInfo)
}

private fun goWeb(forceToUrl: String?) {
    // The chooser lets the user pick which app opens the update URL. Its title comes from
    // yc_update_opentype.
    val uri: Uri = Uri.parse(forceToUrl)
    val intent = Intent(Intent.ACTION_VIEW, uri)
    ProxyPool.instance.context.startActivity(
        Intent.createChooser(
            intent, ProxyPool.instance
                .getString("yc_update_opentype")
        )
    )
}

private fun downApk(forceToUrl: String?, fileMd5: String) {
    ToolHelper.downloadTool()?.downloadApk(forceToUrl, object : DownloadToolProtocol.LoadFileListener {
        override fun loadComplete(fileName: String) {
            // An empty server MD5 skips verification and installs directly.
            if (fileMd5.isEmpty()) {
                Debugger.debug("接口返回MD5为空")
                ToolHelper.downloadTool()?.installApk(fileName)
            } else {
                // The downloaded file is hashed. A hashing exception yields an empty string, which
                // the next branch treats like a missing MD5 and still installs.
                val md5String: String = FileInputStream(fileName).use { fs ->
                    try {
                        DigestUtils.md5Hex(fs)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                }
                if (md5String.isEmpty()) {
                    Debugger.debug("获取下载文件MD5异常")
                    ToolHelper.downloadTool()?.installApk(fileName)
                } else if (md5String == fileMd5) { //MD5一致进行安装
                    ToolHelper.downloadTool()?.installApk(fileName)
                } else {
                    // On a mismatch, nothing is installed and askType 128 is reported. The user
                    // gets no message from this branch.
                    val errorData = CollectInfo()
                    errorData.askType = "128"
                    CollectionHelper.networkError(errorData)
                }
            }
        }

        override fun loadError(errorMsg: String) {
            // A download failure only shows the error text as a toast; no retry is started from
            // here.
            ToolHelper.appTool()?.toast(errorMsg)
        }
    })
}
