/*
 * Wraps HWYBrowser for the game. initBrowser and openBrowser both pass it a common parameter map
 * built by assembleParams from account, project and role info, plus head URL and sex. Account
 * identifiers come from a registered HwyProtocol component when one exists, and otherwise from
 * AccountInfo. openBrowser also picks the orientation from the screen, parses optional frame data,
 * and on close sends a prepared doCloseDataStation event to Unity. setLanguage maps project
 * language codes before passing them on, and destroy releases the browser.
 */
package sdk.proxy.component

import android.app.Activity
import android.text.TextUtils

import bjm.fastjson.JSON
import bjm.fastjson.JSONObject

import com.gf.sdk.client.browser.HWYBrowser
import com.gf.sdk.client.browser.bridge.HWYBrowserCloseCallback
import com.dratetor.router.helper.ChannelHelper
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.AccountInfo
import com.dratetor.router.model.Language
import com.dratetor.router.model.ProjectInfo
import com.dratetor.router.model.RoleInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.HwyProtocol

import java.util.Observer

object BrowserHelper {

    fun initBrowser(activity: Activity?, headUrl: String, sex: String, accountInfo: AccountInfo, projectInfo: ProjectInfo, roleInfo: RoleInfo) {
        val map = assembleParams(accountInfo, projectInfo, roleInfo)
        map["headurl"] = headUrl
        map["sex"] = sex
        // token 不写入日志
        Debugger.info(String.format("init data station params : %s", map.filterKeys { it != "token" }.toString()))
        // The observer passed to init ignores every notification.
        HWYBrowser.getInstance().init(map, Observer { _, _ -> })
    }

    fun openBrowser(activity: Activity?, headUrl: String, sex: String, openUrl: String?, isCheckIdentity: String, frameData: String?, configPath: String?, accountInfo: AccountInfo, projectInfo: ProjectInfo, roleInfo: RoleInfo) {
        val frame = generateBg(frameData)
        // screenOrientation() returning true selects landscape; the !! throws if the screen tool
        // is missing.
        val orientation = if (ToolHelper.screenTool()!!.screenOrientation()) HWYBrowser.LANDSCAPE else HWYBrowser.VERTICAL
        // The close event is built once, before opening. If gameProxyTool is null, the empty
        // fallback is never sent, since callUnity is skipped as well.
        val params = ToolHelper.gameProxyTool()?.createEventWithSuccess("doCloseDataStation", "")
                ?: JSONObject()

        // Any non-empty value other than "1" opens the URL with no common parameters; "1" or an
        // empty value takes the full path below.
        if (isCheckIdentity != "1" && !ToolHelper.stringTool()!!.isEmpty(isCheckIdentity)) {
            HWYBrowser.getInstance().openUrl(activity, openUrl, null, HWYBrowserCloseCallback { ToolHelper.gameProxyTool()?.callUnity(params.toString()) }, orientation, frame, configPath)
            return
        }
        val map = assembleParams(accountInfo, projectInfo, roleInfo)
        map["headurl"] = headUrl
        map["sex"] = sex
        // token 不写入日志
        Debugger.info(String.format("open data station url params : %s", map.filterKeys { it != "token" }.toString()), "openBrowser")
        HWYBrowser.getInstance().openUrl(activity, openUrl, map, HWYBrowserCloseCallback { ToolHelper.gameProxyTool()?.callUnity(params.toString()) }, orientation, frame, configPath)
    }

    fun destroy() {
        HWYBrowser.getInstance().destroy()
    }

    /**
     * 设置默认语言
     */
    fun setLanguage(language: String?) {
        // The project's codes (Language) to the browser's (HWYConstant.language): English is also "us", traditional
        // Chinese also "hk" and "mo".
        HWYBrowser.getInstance().setDefaultLanguage(when (language) {
            // Any other code passes through unchanged, and null becomes an empty string.
            Language.US -> Language.EN
            Language.HK, Language.MO -> Language.TW
            else -> language ?: ""
        })
    }

    /**
     * 传递公共参数
     */
    private fun assembleParams(accountInfo: AccountInfo, projectInfo: ProjectInfo, roleInfo: RoleInfo): MutableMap<String, String> {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["uuid"] = getInfo("uuid", accountInfo)
        params["appid"] = getInfo("appid", accountInfo)
        params["rzType"] = accountInfo.rzType
        // For isYc projects the token comes straight from AccountInfo even when HwyProtocol is
        // registered, while the other keys still go through getInfo.
        params["token"] = if (projectInfo.isYc) accountInfo.token else getInfo("token", accountInfo)
        params["uid"] = getInfo("uid", accountInfo)
        params["channelid"] = projectInfo.channel
        params["productid"] = projectInfo.appId
        params["rolename"] = roleInfo.name
        params["roleid"] = roleInfo.id
        params["serverid"] = roleInfo.serverId
        params["mac"] = ChannelHelper.getImei()
        params["model"] = ToolHelper.appTool()!!.model
        params["sdkv"] = projectInfo.sdkVersion
        // ycuid is always present in the map, and it is empty for projects that are not isYc.
        if (projectInfo.isYc) {
            params["ycuid"] = accountInfo.uid
        } else {
            params["ycuid"] = ""
        }
        return params
    }

    private fun generateBg(frameData: String?): MutableMap<String, Map<String, Any>>? {
        try {
            // Empty input, the literal "null", a parse error, or a result that is not a map (such
            // as a JSON array) all give null, so openUrl gets no frame.
            if (!TextUtils.isEmpty(frameData) && frameData != "null") {
                return JSON.parse(frameData) as MutableMap<String, Map<String, Any>>
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun getInfo(key: String, accountInfo: AccountInfo): String {
        val hwyProtocol = ComponentPool.getInstance()
                .getComponent(HwyProtocol::class.java.canonicalName ?: "") as? HwyProtocol

        // When the component is registered, its value wins for all four keys, and any other key
        // gives an empty string.
        hwyProtocol?.let {
            val item = when (key) {
                "uuid" -> {
                    hwyProtocol.uuid()
                }
                "appid" -> {
                    hwyProtocol.appid()
                }
                "token" -> {
                    hwyProtocol.token()
                }
                "uid" -> {
                    hwyProtocol.uid()
                }
                else -> {
                    ""
                }
            }
            return item
        }
        // Without the component, only uid has a fallback, from AccountInfo; uuid, appid and token
        // become empty.
        return if (key.equals("uid", ignoreCase = true)) accountInfo.uid else ""
    }
}
