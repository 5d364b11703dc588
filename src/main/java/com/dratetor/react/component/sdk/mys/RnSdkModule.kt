/*
 * Bridges SDK functions to React Native JavaScript. Each @ReactMethod answers through a Promise,
 * with strings or WritableMaps, or acts only for its side effect. Login state is shared with other
 * SDK parts through the BaseSdkTools and BJMGFSDKTools singletons: the current passport and the
 * online flags. Stored passports are read from AccountSharePUtils and written through AccountUtil,
 * keyed by uid. UI work such as dialogs, keyboard checks and permission requests uses
 * currentActivity or ProxyPool.instance.context, which is cast to Activity.
 */
package com.dratetor.react.component.sdk.mys

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Process
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import bjm.fastjson.JSON

import com.zaltador.collect.tools.AcquisitionTools
import com.zaltador.collect.utils.UpLoadUtils
import com.zaltador.collect.utils.Utils
import com.facebook.login.LoginManager
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.jalvivel.foundation.bean.PassPort
import com.jalvivel.foundation.tools.BaseSdkTools
import com.jalvivel.foundation.utils.AccountSharePUtils
import com.jalvivel.foundation.utils.AccountUtil
import com.jalvivel.foundation.utils.SPUtils
import com.jalvivel.foundation.utils.SpUtil
import com.jalvivel.foundation.utils.StringUtility
import com.jalvivel.foundation.utils.Utility
import com.obbedex.component.googlelogin.app.GoogleHelpSDK
import com.obbedex.component.googlelogin.utils.GoogleLoginPlusUtil
import com.obbedex.ft_logger.LogProxy
import com.obbedex.ft_sdk_tw.app.BJMGFSdk
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools
import com.obbedex.ft_sdk_tw.app.tools.DockTypeTools
import com.obbedex.ft_tipsdialog.TipsDialogUtil
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.react.ReactHelperProtocol
import com.dratetor.sdkpermission.EasyPermission

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.system.exitProcess

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Sdk api
 */
class RnSdkModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Simple class name, used as the log tag for every Debugger and LogProxy call here.
     */
    companion object {
        val TAG = RnSdkModule::class.java.simpleName
    }

    /**
     * Resolved once at construction by canonical class name; it is null when nothing is registered
     * or the component is not a ReactHelperProtocol, and then getRnSdkDockModule returns null.
     */
    private val reactHelperProtocol =
        ComponentPool.instance.getComponent(
            ReactHelperProtocol::class.java.canonicalName ?: ""
        ) as? ReactHelperProtocol

    /**
     * JavaScript finds this module under this name in NativeModules.
     */
    override fun getName(): String {
        return "RnSdkModule"
    }

    /**
     * 获取Meta-data
     */
    @ReactMethod
    fun getMetaData(key: String, promise: Promise) {
        // Missing and empty metadata both resolve as "", so JavaScript always receives a string.
        val value = Utility.getMetaDataString(reactContext, key)
        promise.resolve(if (value.isNullOrEmpty()) "" else value)
    }

    /**
     * 隐藏键盘
     */
    @ReactMethod
    fun hideKeyboard() {
        // toggleSoftInput flips the keyboard state, so the isSoftShowing check keeps this call
        // from opening a keyboard that is already hidden.
        val imm = reactContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        Debugger.info("" + isSoftShowing(), TAG)
        if (isSoftShowing()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun isSoftShowing(): Boolean {
        // Measures the decor view of the Activity held by ProxyPool; a null window or decor view
        // falls through to false.
        val decorView: View? = (ProxyPool.instance.context as Activity).window?.decorView
        // Example: a decor height of 2400 px gives a limit of 2400 * 2 / 3 = 1600, so a visible
        // bottom of 1500 reports the keyboard as shown and 2300 reports it as hidden.
        decorView?.let {
            //获取屏幕的高度
            val screenHeight = it.height
            //获取Rect对象
            val rect = Rect()
            //获取屏幕的可见区域
            it.getWindowVisibleDisplayFrame(rect)
            //可见区域底部低于高度的2/3时视为键盘已弹出
            return screenHeight * 2 / 3 > rect.bottom
        }
        // Reached only when no decor view is available.
        return false
    }

    /**
     * Passes the platform type to the DockTypeTools singleton; nothing is returned to JavaScript.
     */
    @ReactMethod
    fun setDockType(type: Int) {
        // 设置平台类型
        DockTypeTools.getInstance().setSdkType(type)

    }

    @ReactMethod
    fun setWapRecharge(wapRecharge: Int) {
        // 是否使用H5支付
        BJMGFSDKTools.getInstance().setWapRecharge(wapRecharge)
    }

    /**
     * Resolves the stored passports as a fastjson string, or "[]" when there are none, so
     * JavaScript can always parse the result.
     */
    @ReactMethod
    fun getLocalAccountList(promise: Promise) {
        val list = AccountSharePUtils.getLocalAccountList(reactContext)
        if (list == null) {
            promise.resolve("[]")
        } else {
            promise.resolve(JSON.toJSONString(list))
        }
    }

    @ReactMethod
    fun getPpForPosition(position: Int, promise: Promise) {
        // Expects position to be a valid index into this list; a null or empty list resolves "".
        val list = AccountSharePUtils.getLocalAccountList(reactContext)
        promise.resolve(
            if (list != null && list.size > 0) {
                list[position].pp
            } else {
                ""
            }
        )
    }

    @ReactMethod
    fun getUserAccount(promise: Promise) {
        // A missing entry resolves as an empty string.
        val userAccount = reactContext.getSharedPreferences("loginUser", Context.MODE_PRIVATE).getString("userAccount", "")
        promise.resolve(userAccount)
    }

    /**
     * account is a PassPort serialized as JSON. This only updates AccountSDUtil; the AccountUtil
     * store is cleared separately by removeInAccountUtil.
     */
    @ReactMethod
    fun removeAccount(account: String) {
        AccountSDUtil.instance.removeAccount(reactContext, JSON.parseObject(account, PassPort::class.java))
    }

    @ReactMethod
    fun removeInAccountUtil(uid: String) {
        AccountUtil.remove(reactContext, uid)
    }

    @ReactMethod
    fun isGoogleLogin(promise: Promise) {
        // Only the first stored passport is checked; "1" means both its type and openId are
        // non-empty, "0" covers every other case including no accounts.
        val list = AccountSharePUtils.getLocalAccountList(reactContext)
        if (list != null && list.size > 0) {
            val type = list[0].type
            val oId = list[0].openId
            if (!type.isNullOrEmpty() && !oId.isNullOrEmpty()) {
                promise.resolve("1")
                return
            }
        }
        promise.resolve("0")
    }

    @ReactMethod
    fun getInfo(key: String, promise: Promise) {
        Debugger.info("key = $key", TAG)
        // Each branch resolves the promise once; any key not listed resolves "".
        when (key) {
            "model" -> {
                Debugger.info("value = ${Build.MODEL}", TAG)
                promise.resolve(Build.MODEL)
            }

            "mac" -> {
                Debugger.info("value = ${Utility.getBJMGFMac(reactContext)}", TAG)
                promise.resolve(Utility.getBJMGFMac(reactContext))
            }

            "uniqueId" -> {
                Debugger.info("value = ${Utils.getUniqueId(reactContext)}", TAG)
                promise.resolve(Utils.getUniqueId(reactContext))
            }

            "uniqueIdForGame" -> {
                Debugger.info("value = ${Utils.getUniqueIdForGame(reactContext)}", TAG)
                promise.resolve(Utils.getUniqueIdForGame(reactContext))
            }

            "localPassport" -> {
                // Resolves a map of uid, pp and token from the first stored passport, or "" when
                // none exist, so JavaScript gets either a map or a string.
                val localAccountList = AccountSharePUtils.getLocalAccountList(reactContext)
                if (localAccountList != null && localAccountList.size > 0) {
                    val map = Arguments.createMap()
                    val uid = localAccountList[0].uid
                    val pp = localAccountList[0].pp
                    val token = localAccountList[0].token
                    map.putString("uid", uid)
                    map.putString("pp", pp)
                    map.putString("token", token)
                    promise.resolve(map)
                    return
                }
                promise.resolve("")

            }

            "md5" -> {
                Debugger.info("value = ${StringUtility.md5(key)}", TAG)
                promise.resolve(StringUtility.md5(key))
            }

            "uuid" -> {
                // Reads the "uuid" entry through SpUtil, with "" as the default.
                Debugger.info("value = ${SpUtil.getStringValue(reactContext, key, "")}", TAG)
                promise.resolve(SpUtil.getStringValue(reactContext, key, ""))
            }

            else -> promise.resolve("")
        }
    }

    @ReactMethod
    fun getNavigationBarHeight(promise: Promise) {
        Debugger.info("checkNavigationBar = ${BaseSdkTools.checkDeviceHasNavigationBar(reactContext)}", TAG)
        // The height is resolved as a string in dp, and "0" is resolved when no navigation bar is
        // reported.
        if (BaseSdkTools.checkDeviceHasNavigationBar(reactContext)) {
            val nav = BaseSdkTools.getInstance().getNavigationBarHeight(ProxyPool.instance.context)
            val scale = reactContext.resources.displayMetrics.density
            // Example: 126 px at density 3.0 gives 42; toInt truncates, so 130 px gives 43.33 and
            // then "43".
            val height = (nav / scale).toInt()
            Debugger.info("nav = $nav, scale =$scale, height = $height", TAG)
            promise.resolve(height.toString())
            return
        }
        promise.resolve("0")
    }

    @ReactMethod
    fun getFullScreenRatio(promise: Promise) {
        // Resolves a map with screenWidth and screenHeight in dp; if the reflective call throws,
        // an empty map is resolved.
        val wm = reactContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val displayMetrics = DisplayMetrics()
        // getRealMetrics fills in the full display size, while resources.displayMetrics can leave
        // out system decoration such as the navigation bar.
        try {
            // 通过反射获取屏幕真实尺寸
            Class.forName("android.view.Display")
                .getMethod("getRealMetrics", DisplayMetrics::class.java)
                .invoke(display, displayMetrics)
            val density = reactContext.resources.displayMetrics.density.toDouble()
            Debugger.info("width = ${displayMetrics.widthPixels / density}, height = ${displayMetrics.heightPixels / density}", TAG)
            val map = Arguments.createMap()
            // With a declared cutout the app metrics are used, otherwise the real ones; for
            // example 1080 x 2400 px at density 2.75 gives about 392.7 x 872.7 dp.
            if(hasDisplayCutout()){
                map.putDouble("screenWidth",  reactContext.resources.displayMetrics.widthPixels / density)
                map.putDouble("screenHeight", reactContext.resources.displayMetrics.heightPixels / density)
            }else{
                map.putDouble("screenWidth",  displayMetrics.widthPixels / density)
                map.putDouble("screenHeight", displayMetrics.heightPixels / density)
            }
            promise.resolve(map)
        } catch (e: Exception) {
            e.printStackTrace()
            promise.resolve(Arguments.createMap())
        }
    }

    /**
     * Checks the framework string config_mainBuiltInDisplayCutout. An id of 0 means the resource
     * is absent, and a non-empty spec means the device declares a built-in cutout; any exception
     * yields false.
     */
    private fun hasDisplayCutout(): Boolean {
        return try {
            val resources = reactContext.resources
            val mainBuiltInDisplayCutout: Int = resources.getIdentifier(
                "config_mainBuiltInDisplayCutout",
                "string", "android"
            )
            var cutoutSpec: String? = null
            if (mainBuiltInDisplayCutout > 0) {
                cutoutSpec = resources.getString(mainBuiltInDisplayCutout)
            }
            Debugger.info("spec = $cutoutSpec", TAG)
            !cutoutSpec.isNullOrEmpty()
        } catch (e: Exception) {
            Debugger.info("Can not update hasDisplayCutout. $e", TAG)
            false
        }
    }

    @ReactMethod
    fun setSdkLanguage(language: String) {
        // runBlocking on Dispatchers.Main makes the bridge thread wait until setLanguage has run
        // on the main thread.
        runBlocking(Dispatchers.Main) {
            BJMGFSdk.getDefault().setLanguage(ProxyPool.instance.context, language)
        }
    }


    @ReactMethod
    fun deleteStringValue(key: String) {
        // Removes key from the SPUtils store selected by the package name.
        SPUtils.remove(reactContext.packageName, reactContext, key)
    }

    /**
     * Makes the parsed passport current and replaces its stored entry. It then refreshes the
     * AccountSDUtil list, marks the user online and clears the "tryTime" entry for the uid; for
     * uid 1001 that key is "tryTime1001".
     */
    @ReactMethod
    fun saveAccountForTry(passPortStr: String, pp: String) {
        val passPort = JSON.parseObject(passPortStr, PassPort::class.java)
        BaseSdkTools.getInstance().currentPassPort = passPort
        // Removing before saving lets the new JSON replace any earlier entry under the same uid.
        AccountUtil.remove(reactContext, passPort.uid)
        AccountUtil.saveAccount(reactContext, passPort.uid, JSON.toJSONString(passPort))
        AccountSDUtil.instance.updateAccountList(reactContext)
        BaseSdkTools.getInstance().isCurrUserStatusOnLine = true
        deleteStringValue("tryTime" + passPort.uid)

    }


    @ReactMethod
    fun sdkInitSuccess() {
        LogProxy.d(TAG, "sdkInitSuccess")
    }




    @ReactMethod
    fun saveAccount(passPortStr: String, loginType: String, promise: Promise) {
        val passPort = JSON.parseObject(passPortStr, PassPort::class.java)
        // For "autoLogin" the incoming passport takes the password of the passport already stored
        // under its uid, if there is one.
        if ("autoLogin" == loginType) {
            if (AccountUtil.getPassportByUid(reactContext, passPort.uid) != null) {
                val storedPassport = AccountUtil.getPassportByUid(reactContext, passPort.uid)
                passPort.passWord = storedPassport.passWord
            }
        }
        // Both singletons get the online flag, as in switchAccount, which later clears both.
        BaseSdkTools.getInstance().currentPassPort = passPort
        BaseSdkTools.getInstance().isCurrUserStatusOnLine = true
        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true)
        // The passport is stored again under its uid, replacing the earlier entry, and the promise
        // resolves "" afterwards.
        AccountUtil.remove(reactContext, passPort.uid)
        AccountUtil.saveAccount(reactContext, passPort.uid, JSON.toJSONString(passPort))
        promise.resolve("")
    }

    @ReactMethod
    fun initFacebookLogin(permissions: String, promise: Promise) {
        // Only logs and resolves ""; the permissions argument is not read.
        Debugger.info("initFacebookLogin removed", TAG)
        promise.resolve("")
    }



    /**
     * 登出账号
     */
    @ReactMethod
    fun logout() {
        // Signs out through GoogleLoginPlusUtil only when the current platform matches "@gg";
        // unlike switchAccount, it leaves the online flags and session info untouched.
        if (BaseSdkTools.getInstance().getCurrUserPlatform(reactContext, "@gg")) {
            GoogleLoginPlusUtil.getInstance().signOut()
        }
    }

    @ReactMethod
    fun switchAccount() {
        // The "@fb" and "@gg" checks run independently, so each matching sign-out is done before
        // the session is cleared.
        if (BaseSdkTools.getInstance().getCurrUserPlatform(reactContext, "@fb")) {
            LoginManager.getInstance().logOut()
        }
        if (BaseSdkTools.getInstance().getCurrUserPlatform(reactContext, "@gg")) {
            GoogleHelpSDK.getInstance().signOut()
        }

        BaseSdkTools.getInstance().isCurrUserStatusOnLine = false
        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(false)
        BaseSdkTools.getInstance().clearSessionInfo(reactContext)
    }

    @ReactMethod
    fun exitGame(title: String, msg: String, nMsg: String, pMsg: String) {
        // currentActivity is preferred; ProxyPool.instance.context is the fallback and must be an
        // Activity.
        val activity = currentActivity ?: (ProxyPool.instance.context as Activity)
        // The dialog is built on the UI thread. Only the negative button ends the app, while the
        // positive button leaves the dialog's effect in place and does nothing else.
        activity.runOnUiThread {
            TipsDialogUtil.getInstance().showBaseDialog(activity, title, msg, nMsg, pMsg, "DIALOG_SDK_EXIT", true)
            TipsDialogUtil.getInstance().setChoiceButton(object : TipsDialogUtil.ChoiceButton {
                override fun postiveChoice() {

                }

                override fun negativeChoice() {
                    exitApp()
                }
            })
        }
    }

    /**
     * Closes the XLog upload log and removes the dock before the process is killed; exitProcess
     * follows killProcess.
     */
    @ReactMethod
    fun exitApp() {
        UpLoadUtils.getInstance().closeXLog()
        val rnSdkDockModule = getRnSdkDockModule()
        rnSdkDockModule?.removeDock()
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    @ReactMethod
    fun doFBLogout() {
        LoginManager.getInstance().logOut()
    }

    @ReactMethod
    fun removeAccountByPp(currentPp: String) {
        // The accounts are stored by uid, so the passport with this pp is looked up first.
        val currentPassport = AccountSharePUtils.getLocalAccountList(reactContext)?.firstOrNull { it.pp == currentPp }
        // currentPassport is null when no stored passport has this pp, and it is passed on
        // unchanged.
        AccountSDUtil.instance.removeAccount(reactContext, currentPassport)
        // The AccountUtil entry is removed only when a matching passport was found.
        currentPassport?.let { AccountUtil.remove(reactContext, it.uid) }
    }

    @ReactMethod
    fun collectLoginErrors(requestSessionEvent: Int, msg: String) {
        // Forwards the event code and message to CollectHelper.
        CollectHelper.collectLoginErrors(reactContext, requestSessionEvent, msg)
    }

    @ReactMethod
    fun collectErrorToEventHelper(requestSessionEvent: Int, msg: String) {
        // Forwards the event code and message to the AcquisitionTools singleton.
        AcquisitionTools.getInstance().collectErrorToEventHelper(reactContext, requestSessionEvent, msg)
    }


    @ReactMethod
    fun showNativeDialogWithCollect(title: String, content: String, leftMsg: String, rightMsg: String, pageId: String, promise: Promise) {
        val activity = currentActivity ?: (ProxyPool.instance.context as Activity)
        activity.runOnUiThread {
            // rightMsg is passed before leftMsg, and pageId identifies the dialog.
            TipsDialogUtil.getInstance().showBaseDialog(activity, title, content, rightMsg, leftMsg, pageId)
            TipsDialogUtil.getInstance().setChoiceButton(object : TipsDialogUtil.ChoiceButton {
                // The positive button resolves "left" and the negative button "right", so the
                // promise settles only when the user taps one of them.
                override fun postiveChoice() {
                    promise.resolve("left")
                }

                override fun negativeChoice() {
                    promise.resolve("right")
                }
            })
        }
    }

    @ReactMethod
    fun showNativeDialog(title: String, content: String, leftMsg: String, rightMsg: String, promise: Promise) {
        // Same dialog with an empty pageId.
        showNativeDialogWithCollect(title, content, leftMsg, rightMsg, "", promise)
    }

    private fun getRnSdkDockModule(): RnSdkDockModule? {
        // Reaches RnSdkDockModule through the current React context of the ReactInstanceManager;
        // any missing step gives null.
        return (reactHelperProtocol?.getReactInstanceManager() as? ReactInstanceManager)
            ?.currentReactContext?.getNativeModule(RnSdkDockModule::class.java)
    }


    @ReactMethod
    fun getTimeStamp(time: String, promise: Promise) {
        val date = getDate(time)
        // Resolves epoch milliseconds as a string; when parsing fails date is null, and the string
        // "null" is resolved.
        promise.resolve(date?.time.toString())
    }

    private fun getDate(dateString: String): Date? {
        // Parses yyyy-MM-dd in the device's default time zone, so the result is local midnight; a
        // new formatter is built on each call.
        @SuppressLint("SimpleDateFormat")
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        try {
            return formatter.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return null
    }

    @ReactMethod
    fun setPermission(promise: Promise) {
        Debugger.info("setPermission start", TAG)
        // The EasyPermission request is stored on BaseSdkTools before it is used.
        // PermissionCallBack receives the promise, and request code 3156 is passed through
        // unchanged.
        BaseSdkTools.getInstance().permission = EasyPermission
            .with(ProxyPool.instance.context, PermissionCallBack(promise))
        BaseSdkTools.getInstance().permission
            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .code(3156)
            .request()
    }
}
