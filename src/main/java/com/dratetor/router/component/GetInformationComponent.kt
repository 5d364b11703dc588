/*
 * Gathers project settings, device details and account data for a channel SDK, and returns each
 * value on request, mostly as text. Most getters read fresh on every call from projectInfo(),
 * appTool(), diskTool(), screenTool(), spTool() or the channel component, so results follow
 * whatever those sources hold at that moment. Optional sources fall back to defaults, usually "".
 * Component presence is checked by looking up a protocol's canonical class name in ComponentPool.
 */
package com.dratetor.router.component

import android.provider.Settings

import com.jalvivel.foundation.tools.BaseSdkTools
import com.dratetor.router.core.Util
import com.dratetor.router.helper.CollectionHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.protocol.function.HwyProtocol
import com.dratetor.router.protocol.function.ShareProtocol

import java.io.File

/**
 * 获取不同sdk渠道里所需要的项目信息
 */
class GetInformationComponent : ExtendServiceComponent() {

    /**
     * loginType() reads from this field, and returns "" while it is null.
     */
    private var eventManage: EventManageComponent? = null
    private val TAG = GetInformationComponent::class.java.simpleName
    fun channelCode() = projectInfo().channel
    fun channelVersion() = projectInfo().sdkVersion
    fun projectId() = projectInfo().appId
    fun adCode() = Util.getChannelComponent()?.adCode

    fun systemVersion() = appTool()?.systemVersion ?: ""
    fun versionName() = appTool()?.appVersionName ?: ""
    fun versionCode() = appTool()?.appVersionCode ?: ""
    fun deviceModel() = appTool()?.model ?: ""
    /**
     * Prefers the MAC from a CollectionProtocol found in ComponentPool, then the channel
     * component's own mac. With no channel component it returns "" without consulting the
     * protocol.
     */
    fun deviceMac(): String? {
        val channelComponent = Util.getChannelComponent()
        if (channelComponent != null) {
            val protocol =
                ComponentPool.instance.getComponent(CollectionProtocol::class.java.canonicalName ?: "") as? CollectionProtocol
            val mac = protocol?.mac
            if (mac != null) {
                return mac
            } else {
                return channelComponent.mac
            }
        }
        return ""
    }
    fun deviceId() = Proxyer.instance.imei
    fun buglyId() = projectInfo().buglyId
    fun firstReportTime() = projectInfo().firstReportTime
    /**
     * Boolean rendered as "true" or "false". A missing app tool reads as "false".
     */
    val isEmulator get() = (appTool()?.isEmulator ?: false).toString()
    /**
     * Raw space divided by 1024 and printed as a float, so 2048 becomes "2.0" and an absent disk
     * tool gives "0.0". sdAvailableSize uses the same scaling.
     */
    fun sdTotalSize() = ((diskTool()?.totalSpace(true) ?: 0).toFloat() / 1024f).toString()
    fun sdAvailableSize() = ((diskTool()?.availableSpace(true) ?: 0).toFloat() / 1024f).toString()
    /**
     * Plain concatenation of appTitle followed by extraSign, with no separator.
     */
    fun productCode() = projectInfo().appTitle + projectInfo().extraSign
    fun deviceLanguage() = appTool()?.systemLanguageWithArea ?: "zh-CN"
    fun omCode() = Proxyer.instance.omCode
    fun carrier() = appTool()?.simOperator ?: ""
    fun carrierName() = appTool()?.simOperatorName ?: ""

    fun gaid(): String {
        val gaid = CollectionHelper.gaid()
        Debugger.info("gaid : $gaid", TAG)
        return gaid
    }

    /**
     * Any nonzero enterType gives "yc". Only 0 gives "proxy".
     */
    fun proxyType() = if (projectInfo().enterType != 0) "yc" else "proxy"
    /**
     * Presence is reported as "true"/"false" here, while isHaveShare below uses "1"/"0".
     */
    val isSelfUpdate: String //是否有自更新组件
        get() {
            val protocol =
                ComponentPool.instance.getComponent(HwyProtocol::class.java.canonicalName ?: "") as? HwyProtocol
            return if (protocol != null) {
                "true"
            } else {
                "false"
            }
        }
    val isHaveShare: String //是否有分享组件
        get() {
            val protocol =
                ComponentPool.instance.getComponent(ShareProtocol::class.java.canonicalName ?: "") as? ShareProtocol
            return if (protocol != null) {
                "1"
            } else {
                "0"
            }
        }

    /**
     * uid() and sdkUid() return the same value: the channel account uid, or "" when the channel or
     * its account info is absent.
     */
    fun uid(): String {
        return Util.getChannelComponent()?.accountInfo?.uid ?: ""
    }

    fun sdkUid(): String {
        return Util.getChannelComponent()?.accountInfo?.uid ?: ""
    }

    fun sdkAccountName(): String {
        return BaseSdkTools.getInstance().currentPassPort?.pp ?: ""
    }

    fun resolution() = screenTool()?.screen ?: ""

    fun sdkRegion() = projectInfo().area

    fun loginType() = eventManage?.loginType ?: ""

    fun bugFlyID() = projectInfo().bugFlyId

    fun bugFlyUrl() = projectInfo().bugFlyUrl

    fun sdkParamsAppId() = projectInfo().sdkParamsAppID

    /**
     * Throws when externalCacheDir is null. Otherwise it creates the directory if needed and
     * returns its absolute path.
     */
    fun sdcardCachePath(): String {
        val cacheDir: File = context.externalCacheDir!!
        cacheDir.mkdirs()
        return cacheDir.absolutePath
    }


    /**
     * Reads the "areaInfo" field from the proxy pool, or "" when unset.
     */
    fun areaInfo() = proxyPool().getField<String>("areaInfo") ?: ""

    fun obbCountVal() = projectInfo().obbCount

    //是否可以初始化崩溃上报,中国区需要先显示过隐私政策页
    fun readyInitCrashReport() = if ("cn" == projectInfo().area) {
        // Only area "cn" consults the stored flag. Any non-empty stored value gives "1" and an
        // empty or missing one gives "0". Every other area gets "1".
        val privacyPageShown: String = spTool()?.getString("isShowPrivacyPage", "") ?: ""    //是否显示过自己的隐私政策
        if (privacyPageShown.isNotEmpty()) "1" else "0"
    } else {
        "1"
    }

    /**
     * Any exception while reading ANDROID_ID yields "".
     */
    fun deviceAndroidID(): String = try {
        val androidId: String = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        androidId
    } catch (e: Exception) {
        ""
    }
}
