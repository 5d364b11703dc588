/*
 * Bridges voice features to the game: each u3d method unpacks Params and calls a VoiceProtocol
 * method, which drives AudioEncoder, AudioDecoder or ServerInteraction and answers through
 * callUnity with an event whose code is "100" for success and "101" for failure. The permission
 * check adds "102" when permissions are granted. init should run first, because it sets the server
 * domain, HTTPS flag, key and the prefix that download uses. nativePath is shared state: recording
 * start sets it, and both record stop and upload report it, so an upload reports the most recent
 * recording path and not the uploaded file.
 */
package com.dratetor.react.component

import android.Manifest
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper

import androidx.core.app.ActivityCompat

import bjm.fastjson.JSONObject

import com.dratetor.ServerInteraction.CallbackResult
import com.dratetor.ServerInteraction.DownloadResult
import com.dratetor.ServerInteraction.FileType
import com.dratetor.ServerInteraction.ResultCallback
import com.dratetor.ServerInteraction.ServerInteraction
import com.dratetor.ServerInteraction.TranslateResult
import com.dratetor.ServerInteraction.UploadResult
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.protocol.function.VoiceProtocol
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.utils.Params
import com.dratetor.sdkpermission.EasyPermission
import com.dratetor.sdkpermission.PermissionResultCallBack

import io.dratetor.amr.AudioDecoder
import io.dratetor.amr.AudioEncoder
import io.dratetor.amr.AudioListener

import java.io.File

/**
 *声音服务
 */
class RnVoiceComponent : ExtendServiceComponent(), ReactBundleProtocol, VoiceProtocol {
    /**
     * Created by voicePermissionCheck and read in onRequestPermissionsResult; while it is null,
     * permission results are not forwarded.
     */
    private var easyPermission: EasyPermission? = null
    /**
     * Path passed to the most recent recording start; empty until start runs.
     */
    private var nativePath = ""
    /**
     * Scheme put in front of download URLs that do not start with "http"; it stays "http:" until
     * init reads useHttps.
     */
    private var prefix = "http:"
    /**
     * Listener for recordings that the encoder stops by itself; it only logs, so Unity gets no
     * doVoiceRecord event in that case.
     */
    private val audioListener: AudioListener = object : AudioListener {

        override fun end() {
            Debugger.info("voice recording time is long, the system automatically stops")
        }
    }

    /**
     * Last "encrypt" flag from a u3d record start or download; it is only passed on.
     */
    private var mEnableEncrypt = true

    /**
     * When appTool() reports useSdkJson, the named keys are read; otherwise, including when
     * appTool() is null, the keys p1/p2/p3 are read. useHttps is true only for the exact string
     * "1". The domain gets a leading "//": "host" becomes "//host".
     */
    override fun init(params: Params) {
        val serverInteraction = ServerInteraction.getInstance()
        // params carry the encryption key, so they are not logged
        Debugger.info("voice params received")
        serverInteraction.serverDomain =
            "//" + params.getString(if (appTool()?.useSdkJson() == true) "voiceDomain" else "p1")
        serverInteraction.useHttps =
            "1" == params.getString(if (appTool()?.useSdkJson() == true) "useHttps" else "p3")
        serverInteraction.encryptKey =
            params.getString(if (appTool()?.useSdkJson() == true) "encryptKey" else "p2")
        prefix = if (serverInteraction.useHttps) "https:" else "http:"
        serverInteraction.gid = projectInfo().appId
    }

    override fun voiceDownload(path: String, downloadUrl: String, enableEncrypt: Boolean) {
        val filename = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1)
        Debugger.info("voice downloadUrl : $downloadUrl save path : $path")
        val folder = File(path + File.separator + "download")
        if (!folder.exists()) {
            folder.mkdirs()
        }

        var downUrl = downloadUrl
        // A test with startsWith("http") also accepts "https" URLs, so only scheme-less URLs get
        // the prefix.
        if (!downUrl.startsWith("http")) {
            downUrl = prefix + downUrl
        }
        Debugger.info("DownLoadUrl:$downUrl")

        val savePath = path + File.separator + "download" + File.separator + filename

        ServerInteraction.getInstance()
            .download(downUrl, savePath, enableEncrypt, object : ResultCallback() {
                override fun onResponse(result: CallbackResult) {
                    // The result is assumed to be a DownloadResult. Code "100" is sent whatever
                    // the result holds, and its msg is passed on as errmsg.
                    val downloadResult = result as DownloadResult
                    val localPath = downloadResult.localFilePath
                    val evtObj = JSONObject()
                    evtObj["code"] = "100"
                    val obj = JSONObject()
                    obj["localPath"] = localPath
                    obj["errmsg"] = result.msg
                    evtObj["obj"] = obj
                    evtObj["msg"] = ""
                    gameProxyTool()?.run {
                        callUnity(createEvent("doVoiceRecordDownload", evtObj).toString())
                    }
                }

                override fun onError(e: Exception) {
                    e.printStackTrace()
                    val evtObj = JSONObject()
                    evtObj["code"] = "101"
                    val obj = JSONObject()
                    // On failure, localPath reports the caller's base path and not the intended
                    // file path.
                    obj["localPath"] = path
                    obj["errmsg"] = ""
                    evtObj["obj"] = obj
                    evtObj["msg"] = ""
                    gameProxyTool()?.run {
                        callUnity(createEvent("doVoiceRecordDownload", evtObj).toString())
                    }
                }
            })
    }

    /**
     * When playback ends, the listener sends doVoicePlay "100" with the path. A failure to start
     * sends a fail event instead.
     */
    override fun voicePlay(path: String) {
        Debugger.info("voice play path : $path")
        try {
            // A decoder failure answers doVoicePlay with code "101".
            AudioDecoder.getInstance().start(path)
            AudioDecoder.getInstance().setListener(object : AudioListener {

                override fun end() {
                    val obj = JSONObject()
                    obj["code"] = "100"
                    val objs = JSONObject()
                    objs["path"] = path
                    objs["msg"] = ""
                    obj["obj"] = objs
                    obj["msg"] = ""
                    gameProxyTool()?.run {
                        callUnity(createEvent("doVoicePlay", obj).toString())
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            gameProxyTool()?.run {
                callUnity(createEventWithFail("doVoicePlay", "").toString())
            }
        }

    }

    /**
     * Failures are only printed, and Unity gets no event for a stop.
     */
    override fun voicePlayStop() {
        try {
            Debugger.info("play stop")
            AudioDecoder.getInstance().stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Recording starts only if RECORD_AUDIO is already granted. Otherwise the method returns
     * without any event, so the game must get "102" from the permission check first.
     */
    override fun voiceRecordStart(path: String, enableEncrypt: Boolean) {
        Debugger.info("voice-path : $path")
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            start(path, enableEncrypt)
        }
    }

    /**
     * nativePath is stored before the encoder starts, so a failed start still replaces the
     * previous path.
     */
    private fun start(path: String, enableEncrypt: Boolean) {
        AudioEncoder.getInstance().setListener(audioListener)
        nativePath = path
        Debugger.info("nativePath : $nativePath")
        try {
            AudioEncoder.getInstance().start(nativePath, enableEncrypt)
        } catch (e: Exception) {
            e.printStackTrace()
            val evtObj = JSONObject()
            evtObj["code"] = "101"
            evtObj["obj"] = JSONObject()
            evtObj["msg"] = ""
            gameProxyTool()?.run {
                callUnity(createEvent("doVoiceRecord", evtObj).toString())
            }
        }

    }

    /**
     * The encoder's stop value is reported as "times". One doVoiceRecord event is sent after the
     * try/catch, either "100" with path and times or "101" with an empty obj.
     */
    override fun voiceRecordStop() {
        val evtObj = JSONObject()
        try {
            val time = AudioEncoder.getInstance().stop()
            evtObj["code"] = "100"
            val obj = JSONObject()
            obj["localPath"] = nativePath
            obj["times"] = time
            obj["errmsg"] = ""
            evtObj["obj"] = obj
            evtObj["msg"] = ""
        } catch (e: Exception) {
            e.printStackTrace()
            evtObj["code"] = "101"
            evtObj["obj"] = JSONObject()
            evtObj["msg"] = ""
        }

        gameProxyTool()?.run {
            callUnity(createEvent("doVoiceRecord", evtObj).toString())
        }
    }

    /**
     * The request is posted 1000 ms later on the main-looper handler, and the result arrives
     * through the callback as doVoiceTranslate.
     */
    override fun voiceTranslate(key: String) {
        handler.postDelayed({
            ServerInteraction.getInstance().translate(key, object : ResultCallback() {
                override fun onResponse(result: CallbackResult) {
                    Debugger.info("voiceTranslate result code : ${result.code} msg : ${result.msg}")
                    val evtObj = JSONObject()
                    // Success is decided by msg, not code: msg "0" gives "100", and any other msg,
                    // such as "5", gives "101".
                    evtObj["code"] = if ("0" == result.msg) "100" else "101"
                    val obj = JSONObject()
                    // The result is cast to TranslateResult only after the code is chosen. The raw
                    // msg goes out as errmsg.
                    obj["result"] = (result as TranslateResult).result
                    obj["key"] = key
                    obj["errmsg"] = result.msg
                    evtObj["obj"] = obj
                    evtObj["msg"] = ""
                    gameProxyTool()?.run {
                        callUnity(createEvent("doVoiceTranslate", evtObj).toString())
                    }
                }

                override fun onError(e: Exception) {
                    e.printStackTrace()
                    val evtObj = JSONObject()
                    evtObj["code"] = "101"
                    val obj = JSONObject()
                    obj["result"] = ""
                    obj["key"] = key
                    obj["errmsg"] = ""
                    evtObj["obj"] = obj
                    evtObj["msg"] = ""
                    gameProxyTool()?.run {
                        callUnity(createEvent("doVoiceTranslate", evtObj).toString())
                    }
                }
            })
        }, 1000)
    }

    /**
     * An empty uploadUrl is rejected at once with "101" and never reaches the server. Otherwise
     * uploadUrl supplies both the file name (the text after the last "/") and the fourth upload
     * argument.
     */
    override fun voiceUpload(serverSavePath: String, uploadUrl: String) {
        if (uploadUrl.isEmpty()) {
            val evtObj = JSONObject()
            evtObj["code"] = "101"
            val obj = JSONObject()
            obj["localPath"] = ""
            obj["downUrl"] = uploadUrl
            obj["key"] = ""
            obj["errmsg"] = "上传文件路劲有误"
            evtObj["obj"] = obj
            evtObj["msg"] = ""
            gameProxyTool()?.run {
                callUnity(createEvent("doVoiceRecordUpload", evtObj).toString())
            }
            return
        }
        Debugger.info("voice upload path : $nativePath")
        // An empty server path falls back to channel/uid: channel "c1" and uid "42" give "c1/42".
        val savePath = if (serverSavePath.isEmpty()) {
            projectInfo().channel + "/" + accountInfo().uid
        } else {
            serverSavePath
        }
        Debugger.info("voice uploadUrl : $uploadUrl serverPath : $savePath")
        val fileName = uploadUrl.substring(uploadUrl.lastIndexOf("/") + 1)
        Debugger.info("voice upload file name : $fileName")
        ServerInteraction.getInstance().upload(FileType.amrVoice, savePath,
            fileName, uploadUrl, 16000,
            object : ResultCallback() {
                override fun onResponse(result: CallbackResult) {
                    Debugger.info("voiceUpload result code : ${result.code} msg : ${result.msg}")
                    val uploadResult = result as UploadResult
                    val evtObj = JSONObject()
                    // Upload success is tested with the numeric code 0, unlike translate, which
                    // tests msg.
                    if (uploadResult.code == 0) {
                        Debugger.info("voice upload success key : ${uploadResult.key}")
                        // The download URL is the first download host joined with the key.
                        // Example: "h/" and "k.amr" give "h/k.amr", so downHost needs at least one
                        // entry.
                        val downUrl = uploadResult.downHost[0].toString() + uploadResult.key
                        val obj = JSONObject()
                        obj["localPath"] = nativePath
                        obj["downUrl"] = downUrl
                        obj["key"] = uploadResult.key
                        obj["errmsg"] = uploadResult.msg
                        evtObj["code"] = "100"
                        evtObj["obj"] = obj
                        evtObj["msg"] = ""

                    } else {
                        val obj = JSONObject()
                        obj["localPath"] = nativePath
                        obj["downUrl"] = ""
                        obj["key"] = uploadResult.key
                        obj["errmsg"] = uploadResult.msg
                        evtObj["code"] = "101"
                        evtObj["obj"] = obj
                        evtObj["msg"] = ""

                    }
                    gameProxyTool()?.run {
                        callUnity(
                            createEvent("doVoiceRecordUpload", evtObj).toString()
                        )
                    }
                }

                override fun onError(e: Exception) {
                    e.printStackTrace()
                    val evtObj = JSONObject()
                    evtObj["code"] = "101"
                    val obj = JSONObject()
                    obj["localPath"] = nativePath
                    obj["downUrl"] = ""
                    obj["key"] = ""
                    obj["errmsg"] = ""
                    evtObj["obj"] = obj
                    evtObj["msg"] = ""
                    gameProxyTool()?.run {
                        callUnity(createEvent("doVoiceRecordUpload", evtObj).toString())
                    }
                }
            })
    }

    /**
     * Asks for RECORD_AUDIO and WRITE_EXTERNAL_STORAGE under REQUEST_CODE. The outcome comes back
     * through onRequestPermissionsResult to handleResult. A grant sends doVoiceRecord "102", and a
     * denial sends "101". Each call replaces easyPermission.
     */
    private fun voicePermissionCheck() {
        easyPermission = EasyPermission.with(context, object : PermissionResultCallBack {
            override fun onBasicPermissionSuccess() {
                val evtObj = JSONObject()
                evtObj["code"] = "102"
                evtObj["obj"] = JSONObject()
                evtObj["msg"] = ""
                gameProxyTool()?.run {
                    callUnity(
                        createEvent("doVoiceRecord", evtObj).toString()
                    )
                }
            }

            override fun onBasicPermissionFailed() {
                val evtObj = JSONObject()
                evtObj["code"] = "101"
                evtObj["obj"] = JSONObject()
                evtObj["msg"] = ""
                gameProxyTool()?.run {
                    callUnity(
                        createEvent("doVoiceRecord", evtObj).toString()
                    )
                }
            }

            // A denial that needs a rationale is handled as a plain denial.
            override fun onBasicPermissionFailedNeedRational() {
                this.onBasicPermissionFailed()
            }
        }).code(REQUEST_CODE).permissions(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).request()
    }

    /**
     * Each u3d method below reads string keys from Params and delegates to the matching protocol
     * method.
     */
    fun u3dDoVoiceTranslate(params: Params) {
        voiceTranslate(params.getString("key"))
    }

    fun u3dDoVoiceRecordStart(params: Params) {
        // Encryption is on only when "encrypt" is exactly "1".
        mEnableEncrypt = params.getString("encrypt") == "1"
        voiceRecordStart(params.getString("path"), mEnableEncrypt)
    }

    fun u3dDoVoiceRecordStop() {
        voiceRecordStop()
    }


    /**
     * The server path is read from the key "serviceSavePath".
     */
    fun u3dDoVoiceUpload(params: Params) {
        voiceUpload(params.getString("serviceSavePath"), params.getString("uploadUrl"))
    }

    fun u3dDoVoiceDownload(params: Params) {
        mEnableEncrypt = params.getString("encrypt") == "1"
        voiceDownload(params.getString("path"), params.getString("downloadUrl"), mEnableEncrypt)
    }

    fun u3dDoVoicePlay(params: Params) {
        voicePlay(params.getString("path"))
    }

    fun u3dDoVoicePlayStop() {
        voicePlayStop()
    }

    fun u3dDoVoicePermissionCheck() {
        voicePermissionCheck()
    }

    /**
     * Exposes VoicePackage to React under the module name "VoiceComponent", with no bundle name of
     * its own.
     */
    override fun getReactPackage(): Any {
        return VoicePackage()
    }

    override fun bundleName(): String? {
        return null
    }

    override fun moduleName(): String {
        return "VoiceComponent"
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // requestCode is passed through unchanged, so handleResult gets the code that
        // voicePermissionCheck used.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val activity = activity
        // Forwarding needs both an activity and a prior permission check.
        if (activity !=null && easyPermission!=null){
            easyPermission!!.handleResult(activity, requestCode, permissions, grantResults)
        }
    }

    companion object {
        /**
         * Request code shared by the permission request and its result.
         */
        private const val REQUEST_CODE = 0x29a
    }

    /**
     * Main-thread handler used only to delay translation requests.
     */
    private val handler = Handler(Looper.getMainLooper())
}
