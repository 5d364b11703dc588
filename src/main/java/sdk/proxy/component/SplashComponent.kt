/*
 * Shows a privacy-policy and splash screen through PolicySplashSDK when the activity is created,
 * and closes it only once the splash has finished and the game has asked to close. onCreate builds
 * the SDK config from params, the project area and the available drawables, registers this object
 * as the SDK listener, starts the SDK and creates a 10-unit timer. The SDK callbacks policyResult
 * and splashResult forward events to the game engine and Unity. splashResult and u3dCloseSplash
 * each set one of two shared flags, and the close step runs only when both are set. If the game is
 * too late, timeOver closes the splash itself and records an error.
 */
package sdk.proxy.component

import android.app.Activity

import bjm.fastjson.JSONObject

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.helper.ComponentHelper
import com.dratetor.router.helper.NKTHelper
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.protocol.function.SplashProtocol
import com.dratetor.router.utils.NotFoundComponentException
import com.dratetor.router.utils.Params
import com.quareria.PolicySplashConfig
import com.quareria.PolicySplashListener
import com.quareria.PolicySplashSDK
import com.quareria.SplashTypeEnum
import com.quareria.util.Logger
import com.quareria.util.TimerHelper

class SplashComponent:ExtendServiceComponent(),SplashProtocol, PolicySplashListener,TimerHelper.TimeOver {

    /**
     * Set by u3dCloseSplash, or by splashResult when enterType is not 1; it is one of the two
     * conditions for closing.
     */
    private var gameCallClose = false
    /**
     * Set when the SDK reports splashResult, or when starting the SDK throws.
     */
    private var splashComplete = false
    /**
     * Created in onCreate and cleared by u3dCloseSplash and timeOver; null means no close timeout
     * is pending.
     */
    private var timerHelper: TimerHelper? = null

    /**
     * 游戏端回调给json数据
     */
    private var gameCallbackPolicyInfoObject: JSONObject = JSONObject()

    override fun showSplash(second: Float) {

    }

    override fun dissmissSplash() {

    }

    override fun onCreate(activity: Activity, params: Params) {
        Logger.d("闪屏插件参数$params")

        // The param keys depend on useSdkJson; a null appTool takes the p1/p2 branch.
        var privacyServerUrl: String
        var privacyTestServerUrl: String
        if (appTool()?.useSdkJson() == true){
            privacyServerUrl = params.getString("xyLinkOfficial")
            privacyTestServerUrl = params.getString("xyLinkPre")
        }else{
            privacyServerUrl = params.getString("p1")
            privacyTestServerUrl = params.getString("p2")
        }
        val config = PolicySplashConfig()
        val projectInfoModel = projectInfo()
        val area = projectInfoModel.area

        val isLandScape = screenTool()?.screenOrientation()
        val imageList = ArrayList<String>()
        // Images from the packaged drawables come first; in the "cn" branch the channel's splash
        // images are added after them.
        imageList.addAll(loadPackSystemConfigSplash())

        if ("cn" == area) {
            // Uses the production URL when the stored "policyEvn" preference is missing or empty,
            // and the test URL otherwise.
            config.policyUrl = if ("" == activity.getSharedPreferences(activity.packageName, 0).getString("policyEvn", "")) privacyServerUrl else privacyTestServerUrl
            config.channelName = projectInfoModel.channel
            config.videoName = if (isLandScape!!) "logo_l.mp4" else "logo_p.mp4" //横版加载该视频
            if (isLandScape) {
                imageList.addAll(ComponentPool.getInstance().channelComponent?.landscapeSplash()!!)
            } else {
                imageList.addAll(ComponentPool.getInstance().channelComponent?.portraitSplash()!!)
            }
            config.policyBackgroundImageName = "policy_bg"
            val sdkVersion = projectInfoModel.sdkVersion

            // Projects whose sdkVersion starts with "sh" get a 6000 delay; all others get 1000.
            config.imageSplashDelay = if (sdkVersion!=null && sdkVersion.startsWith("sh")) 6000 else 1000 //闪屏动画（包含背景展示的延迟时间）
            config.splashTimeout = 10 //闪屏若10秒还在播放、展示。
            config.typeEnum = SplashTypeEnum.ALL
        } else {
            // Outside "cn" the policy step is turned off and only images are shown.
            config.setPolciySwitch(false)
            config.typeEnum = SplashTypeEnum.IMAGE
        }
        // With no images found, "tool_sp" is used and the delay becomes 500, overriding any delay
        // set above.
        if (imageList.size == 0) {
            imageList.add("tool_sp")
            config.imageSplashDelay = 500
        }

        config.language = area
        config.imageList = imageList
        PolicySplashSDK.getInstance().initSDK(activity, config, this)
        // If start throws, the splash counts as complete and no timer is created, so a later
        // u3dCloseSplash still sends the close event.
        try {
            PolicySplashSDK.getInstance().start()
            timerHelper = TimerHelper.createTimer(10, this)
        } catch (e: Exception) {
            e.printStackTrace()
            splashComplete = true
        }
    }

    /**
     * 隐私政策结束。
     * @param jsonObject Json对象
     */
    override fun policyResult(jsonObject: JSONObject?) {
        Logger.d("隐私政策结束。")
        // A null payload throws here, before any dispatch or event.
        gameCallbackPolicyInfoObject = jsonObject!!
        ComponentHelper.dispatchOnCreateUnlessSplash()
        sendEventToGame(POLICY_RESULT)
    }

    override fun onPause() {
        PolicySplashSDK.getInstance().onPause()
        if (timerHelper != null) timerHelper!!.pause()
    }

    override fun onResume() {
        PolicySplashSDK.getInstance().onResume()
        if (timerHelper != null) timerHelper!!.resume()
    }

    /**
     * 闪屏结束
     *
     * @param success 广告播放是否成功
     * @param msg     错误信息
     */
    override fun splashResult(success: Boolean, msg: String?) {
        Logger.d("闪屏播放结束")
        splashComplete = true
        if (projectInfo().enterType != 1) {
            gameCallClose = true
        } else {
            if (!gameCallClose) {
                Logger.d("等待游戏发送关闭闪屏事件")
                if (timerHelper != null && !timerHelper!!.isRunning && !timerHelper!!.isDestory) {
                    timerHelper!!.start()
                }
            }
        }
        closeSplashAndSendMessageToGame()
        if (!success){
            try {
                // A missing component throws NotFoundComponentException, which is caught; a
                // component that is not a CollectionProtocol gives null, so nothing is reported.
                val component = ComponentPool.getInstance().getComponent(CollectionProtocol::class.java.canonicalName ?: "")
                val collectionProtocol = component as? CollectionProtocol
                val collectInfo = CollectInfo()
                collectInfo.askType = "128"
                collectInfo.url = "splashVideo"
                collectInfo.errorInfo = msg ?: ""
                collectionProtocol?.networkError(collectInfo)
            } catch (e: NotFoundComponentException) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Lists "bjm_splash" followed by "bjm_splash_0", "bjm_splash_1", … up to the first missing
     * index. For example, drawables bjm_splash, bjm_splash_0 and bjm_splash_2 give ["bjm_splash",
     * "bjm_splash_0"]. If bjm_splash is absent, the list is empty even when numbered drawables
     * exist.
     */
    private fun loadPackSystemConfigSplash(): List<String> {
        val list = ArrayList<String>()
        if (reflectTool()!!.getDrawableId("bjm_splash") > 0) {
            list.add("bjm_splash")
            var x = 0
            while (reflectTool()!!.getDrawableId("bjm_splash_$x") > 0) {
                list.add("bjm_splash_$x")
                x++
            }
        }
        return list
    }

    /**
     * 关闭闪屏结束
     */
    private fun closeSplashAndSendMessageToGame() {
        Logger.d("关闭闪屏:" + gameCallClose + ":" + splashComplete)
        if (!gameCallClose || !splashComplete) return
        sendEventToGame(CLOSE_SPLASH)
        PolicySplashSDK.getInstance().closeSplash()
    }

    /**
     * 通知游戏显示隐私政策页面
     */
    fun showPrivatePolicy() {
        val gameProxyToolProtocol = gameProxyTool()
        if (gameProxyToolProtocol != null) {
            val s = gameProxyToolProtocol.createEventWithSuccess(SplashComponent.DO_SHOW_POLICY_PAGE, gameCallbackPolicyInfoObject, SplashComponent.DO_SHOW_POLICY_PAGE).toString()
            gameProxyToolProtocol.callUnity(s)

            if (projectInfo().isYc) {
                gameProxyToolProtocol.onProxyToGame(SplashComponent.EVENT_AGREE_SHOW, gameProxyToolProtocol.createEventWithSuccess(SplashComponent.EVENT_AGREE_SHOW, gameCallbackPolicyInfoObject, ""))
            } else {
                gameProxyToolProtocol.onProxyToGame(SplashComponent.EVENT_AGREE_SHOW, gameCallbackPolicyInfoObject)
            }
        }
    }

    /**
     * 游戏调用关闭闪屏
     */
    fun u3dCloseSplash() {
        Logger.d("游戏调用关闭闪屏")
        gameCallClose = true
        if (timerHelper != null) timerHelper!!.destroy()
        timerHelper = null
        closeSplashAndSendMessageToGame()
    }

    /**
     * @param eventType 事件
     */
    private fun sendEventToGame(eventType: Int) {
        if (eventType == CLOSE_SPLASH) {
            gameProxyTool()!!.onProxyToEngine(SplashComponent.EVENT_SDK_SPLASH_FINISH)
            val s = gameProxyTool()!!.createEventWithSuccess(SplashComponent.EVENT_SDK_SPLASH_FINISH, "").toString()
            gameProxyTool()!!.callUnity(s)
        } else {
            gameProxyTool()!!.onProxyToEngine(SplashComponent.EVENT_POLICY_RESULT)
            val s = gameProxyTool()!!.createEventWithSuccess(SplashComponent.EVENT_POLICY_RESULT, "").toString()
            gameProxyTool()!!.callUnity(s)
        }
    }

    /**
     * Runs when the timer elapses before u3dCloseSplash. It closes the SDK splash without sending
     * sdkSplashFinished to the game and without setting gameCallClose, then records a normal-level
     * error through NKTHelper.
     */
    override fun timeOver() {
        Logger.d("游戏调用关闭闪屏事件超时")
        timerHelper = null
        PolicySplashSDK.getInstance().closeSplash()
        val jsonObject = JSONObject()
        jsonObject["err_desc"] = "游戏调用关闭闪屏事件过晚，闪屏已经触发超时机制。"
        jsonObject["err_info"] = ""
        jsonObject["err_level"] = "普通"
        NKTHelper.setErrorInfo(jsonObject.toJSONString())
    }

    companion object {
        val CLOSE_SPLASH = 0
        val POLICY_RESULT = 1
        val DO_SHOW_POLICY_PAGE = "doShowPrivacyPage"
        val EVENT_AGREE_SHOW = "event_agree_show"
        val EVENT_POLICY_RESULT = "policyResult"
        val EVENT_SDK_SPLASH_FINISH = "sdkSplashFinished"
    }
}
