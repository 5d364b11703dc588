/*
 * Exposes SDK setup operations to React Native JavaScript as a native module. Most methods either
 * read or write global SDK state held in AppInfoData and BaseSdkTools, or delegate to helper tools
 * reached through ToolHelper, which may return null so that the call quietly does nothing.
 * initSDKValue fills that global state from a JS map, and getSdkVersion later returns the version
 * it stored. Startup data is cached in a private SharedPreferences file, and the config table is
 * downloaded into a fixed cache file and optionally XOR-decoded with the app key. initSDKValue and
 * getSDKConfig report failures by resolving the promise with a code/msg map instead of rejecting
 * it, so JS must inspect the resolved value.
 */
package com.dratetor.react.component.init

import android.content.Context
import android.text.TextUtils
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.jalvivel.foundation.bean.AppInfoData
import com.jalvivel.foundation.config.EnvConstants
import com.jalvivel.foundation.config.NetWorkEnvConstants
import com.jalvivel.foundation.tools.BaseSdkTools
import com.jalvivel.foundation.utils.AccountSDFileUtil
import com.jalvivel.foundation.utils.FirstDomainUtil
import com.jalvivel.foundation.utils.SpUtil
import com.jalvivel.foundation.utils.Utility
import com.obbedex.http.HttpUtility
import com.obbedex.http.callback.FileCallback
import com.dratetor.reactnative.ReactMapUtils
import com.dratetor.router.helper.CollectionHelper
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.model.Common
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.utils.Params
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Response
import sdk.proxy.protocol.DownloadToolProtocol

class RnSdkInitModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * The returned string is the key under which JavaScript finds this module in NativeModules.
     */
    override fun getName(): String {
        return "RnSdkInitModule"
    }

    @ReactMethod
    fun getFirstDomainUrl(localProduceUrlsArray: ReadableArray, localTestUrlsArray: ReadableArray, promise: Promise) {
        // Each ReadableArray is copied into a typed Array<String>. Arrays.copyOf with a String
        // array class throws ArrayStoreException if JS passes a non-string element.
        promise.resolve(FirstDomainUtil.getInstance().getFirstDomainUrl(localProduceUrlsArray.toArrayList().toArray().let { Arrays.copyOf(it, it.size, Array<String>::class.java) }, localTestUrlsArray.toArrayList().toArray().let { Arrays.copyOf(it, it.size, Array<String>::class.java) }))
    }

    @ReactMethod
    fun isCollocationUrlsQueueEmpty(promise: Promise) {
        // Resolves with the boolean from FirstDomainUtil's shared instance, so it reflects
        // whatever getFirstDomainUrl calls have left in its queue.
        promise.resolve(FirstDomainUtil.getInstance().isCollocationUrlsQueueEmpty())
    }

    @ReactMethod
    fun downloadApk(forceUpdateUrl: String, sdkOpenBrowserContent: String) {
        // Runs the download start on the main dispatcher. The JS call returns at once and gets no
        // result; success or failure surfaces only through the install step or a toast.
        GlobalScope.launch(Dispatchers.Main) {
            downloadApkTask(forceUpdateUrl)
        }
    }

    /**
     * Downloads the apk with the download tool and hands it to the installer.
     */
    private fun downloadApkTask(url: String) {
        // If downloadTool() is null, no download starts and no listener fires. On completion the
        // same tool installs the file by the name the listener received.
        ToolHelper.downloadTool()?.downloadApk(url, object : DownloadToolProtocol.LoadFileListener {
            override fun loadComplete(fileName: String) {
                ToolHelper.downloadTool()?.installApk(fileName)
            }

            override fun loadError(errorMsg: String) {
                ToolHelper.appTool()?.toast(errorMsg)
            }
        })
    }

    @ReactMethod
    fun initSDKValue(value: ReadableMap, params: ReadableMap, promise: Promise) {
        try{
            // Every field is assigned in turn. If a later line throws, the fields already set keep
            // their new values.
            AppInfoData.platformId = ReactMapUtils.getMapStringValue(value, "platformId")
            AppInfoData.productId = ReactMapUtils.getMapStringValue(value, "productId")
            AppInfoData.channel = getValueFromMap(value, "channel", "kr_googleplay")
            val orientation: Boolean = ReactMapUtils.getMapBoolValue(value, "screenOrientation")
            // A true screenOrientation maps to 0 and false maps to 1.
            AppInfoData.screenOrientation = if (orientation) 0 else 1
            AppInfoData.version = ReactMapUtils.getMapStringValue(value, "version")
            AppInfoData.appId = ReactMapUtils.getMapStringValue(value, "appId")
            AppInfoData.appKey = ReactMapUtils.getMapStringValue(value, "appKey")
            AppInfoData.setAppSecret(ReactMapUtils.getMapStringValue(value, "APP_SECRET"))
            AppInfoData.uuid = ReactMapUtils.getMapStringValue(value, "uuid")
            // EnvConstants.valueOf throws IllegalArgumentException for a name that is not an enum
            // constant. The catch below then resolves the 500 map.
            AppInfoData.globalEnv = EnvConstants.valueOf(getValueFromMap(value, "globalEnv", EnvConstants.PRODUCE.name))
            AppInfoData.customEmail = ReactMapUtils.getMapStringValue(value, "customEmail")
            BaseSdkTools.setNetWorkProxyEnv(NetWorkEnvConstants.valueOf(getValueFromMap(value, "netWorkEnvConstants", NetWorkEnvConstants.PRODUCE.name)))
            // A comma list is split without trimming, so "a.com, b.com" yields "a.com" and "
            // b.com". A missing or empty value gives an empty array rather than [""].
            BaseSdkTools.getInstance().sdkFirstRequestUrlsForProduce = getValueFromMap(value, "proDomain", "").let { if (it.isEmpty()) emptyArray() else it.split(",").toTypedArray() }
            BaseSdkTools.getInstance().sdkFirstRequestUrlsForTest = getValueFromMap(value, "sitDomain", "").let { if (it.isEmpty()) emptyArray() else it.split(",").toTypedArray() }
            // The JS params map is wrapped in a Params object and stored on the channel component.
            // If no channel component exists, the params are dropped.
            Params().also { it.setParams(params.toHashMap()) }.let {  ComponentPool.getInstance().getChannelComponent()?.putParam(Common.COMPONENT_PARAMS, it) }
        }catch (e: Exception){
            e.printStackTrace()
            val map: WritableMap = Arguments.createMap()
            map.putInt("code", 500)
            map.putString("msg", e.message)
            // Errors resolve, not reject, with code 500 and the exception message, which may be
            // null.
            promise.resolve(map)
            return
        }
        promise.resolve("")
    }

    private fun getValueFromMap(map: ReadableMap, key: String, defaultValue: String): String{
        // Returns defaultValue both when the key is absent and when it is present but holds null.
        if(map.hasKey(key)) {
            map.getString(key)?.let {
                return it
            }
        }
        return defaultValue
    }

    @ReactMethod
    fun isNetworkConnected(promise: Promise){
        promise.resolve(Utility.isConnected(reactContext))
    }

    @ReactMethod
    fun getNewTryKey(promise: Promise){
        promise.resolve(BaseSdkTools.getInstance().getNewTryKey(reactContext))
    }

    @ReactMethod
    fun compareSPAndSD(key: String, promise: Promise){
        // Passes the SharedPreferences value for the key, or "" when none is stored, for
        // comparison with the SD-card copy. The promise resolves "" and no comparison result
        // reaches JS.
        AccountSDFileUtil.getInstance().compareSPAndSD(reactContext, key, SpUtil.getStringValue(reactContext, key, ""))
        promise.resolve("")
    }

    @ReactMethod
    fun getNewTryKeyMys(promise: Promise){
        // A new try key is generated only when either the SharedPreferences copy or the SD config
        // copy of "trykey" is empty. The result is not returned to JS.
        if (TextUtils.isEmpty(SpUtil.getStringValue(reactContext, "trykey", "")) || TextUtils.isEmpty(AccountSDFileUtil.getInstance().getSDKConfigForKey(reactContext, "trykey"))) {
            BaseSdkTools.getInstance().getNewTryKey(reactContext)
        }
        promise.resolve("")
    }

    @ReactMethod
    fun getSdkVersion(promise: Promise){
        val version = AppInfoData.version
        Debugger.info("version = $version", RnSdkInitModule::class.java.simpleName)
        promise.resolve(version)
    }

    @ReactMethod
    fun exitApp(){
        ToolHelper.projectTool()?.exitGame()
    }

    // 检查手机是否已root，并上报数据
    @ReactMethod
    fun checkMobileIsRoot(){
        Debugger.info("checkMobileIsRoot", RnSdkInitModule::class.java.simpleName)
        var checkType = "root"
        // A null checkTool counts as not rooted, so the script-service probe runs.
        if (ToolHelper.checkTool()?.checkIsRoot() != true) {
            Debugger.info("serviceName", RnSdkInitModule::class.java.simpleName)
            // The first running service from fengwoServices is reported as "fengwo" and the scan
            // stops. If none is running, nothing is reported.
            for (serviceName in fengwoServices) {
                if (ToolHelper.appTool()?.isServiceRunning(serviceName) == true) {
                    Debugger.info("serviceName = $serviceName", RnSdkInitModule::class.java.simpleName)
                    assistCheck("fengwo")
                    return
                }
            }
        } else {
            // On a rooted device, Xposed is appended, so the report reads "root,xposed" when both
            // are found.
            if (ToolHelper.checkTool()?.checkIsXposedExist() == true) {
                checkType += ",xposed"
            }
            Debugger.info("checkTool().checkIsRoot() = " + ToolHelper.checkTool()?.checkIsRoot(), RnSdkInitModule::class.java.simpleName)
            assistCheck(checkType)
        }
    }

    // SP存储一些初始化的数据
    @ReactMethod
    fun storeInfoData(appInfoData: String, appGameInfo: String, baseSdkTools: String, promise: Promise){
        // commit() writes synchronously before the promise resolves, so a getInfoData call made
        // right after sees the new values.
        reactContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().also {
            it.putString(KEY_APPINFODATA, appInfoData)
            it.putString(KEY_APPGAMEINFO, appGameInfo)
            it.putString(KEY_BASESDKTOOLS, baseSdkTools)
        }.commit()
        promise.resolve("")
    }

    // 获取一些初始化的数据
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getInfoData(): WritableMap {
        val cache = reactContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val cacheMap: WritableMap = Arguments.createMap()
        // Each missing key falls back to "{}", so JS can always parse the three values as JSON
        // objects.
        cacheMap.putString(KEY_APPINFODATA, cache.getString(KEY_APPINFODATA, "{}"))
        cacheMap.putString(KEY_APPGAMEINFO, cache.getString(KEY_APPGAMEINFO, "{}"))
        cacheMap.putString(KEY_BASESDKTOOLS, cache.getString(KEY_BASESDKTOOLS, "{}"))
        return cacheMap
    }

    // 下载并获取配表
    @ReactMethod
    fun getSDKConfig(url: String, appKey: String, promise: Promise){
        val cacheDir = reactContext.cacheDir
        val file = File(cacheDir, TEMP_FILE_NAME)
        // Deletes any earlier download first, so a stale config is never read if the new download
        // only partly completes.
        if(file.exists()){
            file.delete()
        }
        HttpUtility.getInstance().executeDownloadFile(url, object : FileCallback(cacheDir.absolutePath, TEMP_FILE_NAME){
            override fun onResponse(response: File) {
                // Reads the whole downloaded file into memory and closes both streams.
                val content = FileInputStream(response).use { fis->
                    ByteArrayOutputStream().use { bos->
                        fis.copyTo(bos, 1024)
                        bos.toByteArray()
                    }
                }
                // A URL containing ".pkg" anywhere, in any letter case, selects XOR decoding with
                // appKey. Any other URL is returned as text in the platform default charset.
                if (url.contains(".pkg", true)) {
                    promise.resolve(decodeClientConfFile(content, appKey))
                } else {
                    promise.resolve(String(content))
                }
            }

            override fun onError(call: Call, e: Exception) {
                // A transport-level failure has no HTTP status, so the fixed code 500 is used.
                val map: WritableMap = Arguments.createMap()
                map.putInt("code", 500)
                map.putString("msg", e.message)
                promise.resolve(map)
            }

            override fun onError(call: Call, response: Response, e: Exception) {
                val map: WritableMap = Arguments.createMap()
                // A failed HTTP response passes its own status code and message through to JS.
                map.putInt("code", response.code)
                map.putString("msg", response.message)
                promise.resolve(map)
            }

            override fun inProgress(progress: Float) {
            }
        })
    }

    // 用appKey按行异或解密配表内容
    private fun decodeClientConfFile(content: ByteArray, appKey: String): String{
        // An empty appKey makes key.size zero. The division below then throws ArithmeticException,
        // which is caught, and "" is returned.
        val key = appKey.toByteArray()
        val rdata = ByteArray(content.size)
        try {
            // colen is the content length divided by the key length, rounded up. For example, 10
            // bytes with a 3-byte key gives colen 4.
            val colen = (content.size/key.size + if(content.size%key.size==0) 0 else 1)
            // Pass x starts at byte x*colen and runs to the end of content, so later passes
            // overwrite earlier ones. Each byte ends up XORed with key[(y+x)%key.size] for the
            // largest x with x*colen <= y. With 10 bytes and a 3-byte key, byte 9 is last written
            // when x is 2, using key[2].
            for (x in 0 until colen) {
                val step = x.toLong()
                var y = step * colen
                while (y < (x + 1) * colen * key.size && y < content.size) {
                    rdata[y.toInt()] = (content[y.toInt()].toInt() xor key[(y + step).rem(key.size).toInt()].toInt()).toByte()
                    y++
                }
            }
            return String(rdata)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    private fun assistCheck(errorInfo: String) {
        Debugger.info("assistCheck", RnSdkInitModule::class.java.simpleName)
        val info = CollectInfo()
        // Builds the collection record that carries the detection result string, such as "root" or
        // "fengwo", to CollectionHelper.networkError.
        info.askType = "127"
        info.errorInfo = errorInfo
        CollectionHelper.networkError(info)
    }

    companion object{
        private const val TAG = "RnSdkInitModule"
        private const val SP_NAME = "cacheSomeInitData"
        private const val KEY_APPINFODATA = "appInfoData"
        private const val KEY_APPGAMEINFO = "appGameInfo"
        private const val KEY_BASESDKTOOLS = "baseSdkTools"
        /**
         * The single cache file name that getSDKConfig deletes and then downloads into on every
         * call.
         */
        private const val TEMP_FILE_NAME = "clientconf.txt"
    }

    /**
     * Fully qualified service names that checkMobileIsRoot probes one by one with isServiceRunning
     * on devices that are not rooted.
     */
    private val fengwoServices = arrayOf("com.cyjh.mq.service.IpcService",
            "com.cyjh.gundam.service.ScriptService.p",
            "com.cyjh.gundam.fengwoscript.service.ScriptService")
}
