/*
 * Connects the game's data station events to BrowserHelper. initApplication puts the red dot
 * polling address into HWYTimerTask's static field, and onCreate passes the current language. The
 * two event methods forward the event's fields together with account, project and role info, and
 * onDestroy tears the browser down.
 */
package sdk.proxy.component

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.utils.Params
import com.gf.sdk.client.browser.task.HWYTimerTask

/**
 * 数据站：游戏内浏览器。参数 p1 为小红点轮询地址。
 * 账号（有渠道组件时取渠道的）、项目、角色取自代理池；页面关闭时 BrowserHelper 给游戏发 doCloseDataStation。
 */
class DataStationComponent : ExtendServiceComponent() {

    companion object {
        private val TAG = DataStationComponent::class.java.simpleName
    }

    override fun initApplication(params: Params) {
        HWYTimerTask.redDotUrl = params.getString("p1")
        Debugger.info("data station red dot: ${HWYTimerTask.redDotUrl}", TAG)
    }

    override fun onCreate(activity: android.app.Activity, params: Params) {
        super.onCreate(activity, params)
        // The language is read once per onCreate, so a later language change is not passed on from
        // here.
        BrowserHelper.setLanguage(ProxyPool.instance.getCurrentLanguageName())
    }

    /**
     * 开始小红点轮询：{headUrl, sex}
     */
    fun initDataStation(params: Params) {
        BrowserHelper.initBrowser(activity, params.getString("headUrl"), params.getString("sex"), accountInfo(), projectInfo(), roleInfo())
    }

    /**
     * 打开数据站：{openUrl, headUrl, sex, isCheckIdentity, frameData, configPath}
     */
    fun openDataStation(params: Params) {
        // Arguments are positional: openUrl goes third, after headUrl and sex, which follows
        // openBrowser's parameter order rather than the event's key order.
        BrowserHelper.openBrowser(activity, params.getString("headUrl"), params.getString("sex"), params.getString("openUrl"),
                params.getString("isCheckIdentity"), params.getString("frameData"), params.getString("configPath"),
                accountInfo(), projectInfo(), roleInfo())
    }

    override fun onDestroy() {
        super.onDestroy()
        BrowserHelper.destroy()
    }
}
