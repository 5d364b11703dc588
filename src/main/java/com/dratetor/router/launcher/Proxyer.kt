/*
 * Singleton launcher that drives the component lifecycle. attachBaseContext fills ProxyPool and,
 * on its first call, reads the assets config, gives it to ComponentPool and calls
 * ServiceLoader.init. Every lifecycle method then loops over a fresh copy of ComponentPool's list
 * and gives each component its own Params. onCreate gives splash components priority and, when
 * there are none, starts the other components' onCreate dispatch itself.
 */
package com.dratetor.router.launcher

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.OverseasAdServiceComponent
import com.dratetor.router.core.Util
import com.dratetor.router.helper.ChannelHelper
import com.dratetor.router.helper.ComponentHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.listener.GlobalListener
import com.dratetor.router.model.Common
import com.dratetor.router.model.ProjectInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.SplashProtocol
import com.dratetor.router.service.ServiceLoader
import com.dratetor.router.utils.Params
import com.alibaba.fastjson.JSON
import org.json.JSONObject

/**
 * 启动器：由 Application 与 Activity 调用，加载项目配置、注册组件并分发生命周期
 */
class Proxyer private constructor() {
    companion object {
        /**
         * 项目配置文件（assets）
         */
        const val CONFIG_FILE = "proxy_config.json"

        /**
         * lazy is synchronized by default, so concurrent first calls still create a single
         * Proxyer.
         */
        val instance: Proxyer by lazy { Proxyer() }
    }

    /**
     * Guards the config read, so a later attachBaseContext only refreshes ProxyPool and
     * re-dispatches attachBaseContext to the components.
     */
    private var started = false

    val imei: String
        get() = ChannelHelper.getImei()

    val omCode: String
        get() = Util.getChannelComponent()?.omCode() ?: ""

    /**
     * toList copies the pool's list, so changes to the pool during a dispatch loop do not affect
     * that loop.
     */
    private fun components(): List<BaseComponent<*>> = ComponentPool.getInstance().allComponents.toList()

    /**
     * Reads the component's own config. A missing or non-Params value gives a fresh empty Params,
     * so lifecycle calls never receive null.
     */
    private fun params(component: BaseComponent<*>) = component.getParam(Common.COMPONENT_PARAMS) as? Params ?: Params()

    /**
     * Application.attachBaseContext：填充代理池，读取配置并注册所有组件
     */
    fun attachBaseContext(application: Application, base: Context, globalListener: GlobalListener?) {
        val pool = ProxyPool.instance
        pool.application = application
        pool.context = base
        pool.globalListener = globalListener
        if (!started) {
            started = true
            // started is already true at this point, so if the asset is missing and assets.open
            // throws, later calls skip the config. The reader is closed by use.
            val config = JSONObject(base.assets.open(CONFIG_FILE).bufferedReader().use { it.readText() })
            // A missing "project" or "components" object becomes an empty JSONObject. The project
            // object is converted from org.json to fastjson through its string form.
            pool.projectInfo = JSON.parseObject((config.optJSONObject("project") ?: JSONObject()).toString(), ProjectInfo::class.java)
            ComponentPool.getInstance().setComponentConfig(config.optJSONObject("components") ?: JSONObject())
            ServiceLoader.init()
        }
        // Runs on every call, outside the started guard.
        components().forEach { it.attachBaseContext(base) }
    }

    /**
     * Application.onCreate
     */
    fun initApplication(application: Application) {
        components().forEach { it.initApplication(params(it)) }
    }

    /**
     * Activity.onCreate：先交给闪屏组件，没有闪屏组件时直接分发给其余组件
     */
    fun onCreate(activity: Activity) {
        // The Activity replaces the base context in ProxyPool.
        ProxyPool.instance.context = activity
        val all = components()
        // Every component gets setActivity and init before any onCreate runs, so splash components
        // start with their peers already initialized.
        all.forEach {
            it.setActivity(activity)
            it.init(params(it))
        }
        val splash = all.filter { it is SplashProtocol }
        splash.forEach {
            // currentEvent is set before the call, for every splash component.
            it.currentEvent = BaseComponent.EVENT_ON_CREATE
            it.onCreate(activity, params(it))
        }
        // When a splash component exists, Proxyer does not call dispatchOnCreateUnlessSplash here.
        if (splash.isEmpty()) {
            ComponentHelper.dispatchOnCreateUnlessSplash()
        }
        Debugger.info("Proxyer onCreate, ${all.size} components")
    }

    /**
     * 游戏进入游戏时通知所有组件
     */
    fun enterGame(params: Params) = components().forEach { it.enterGame(params) }

    /**
     * 游戏创建角色时通知每个海外广告组件
     */
    fun createRole(params: Params) = components().filterIsInstance<OverseasAdServiceComponent>().forEach { it.createRole(params) }

    /**
     * These hooks forward directly to every component in pool order, with no splash case and no
     * error handling, so an exception from one component stops the ones after it.
     */
    fun onResume() = components().forEach { it.onResume() }

    fun onPause() = components().forEach { it.onPause() }

    fun onDestroy() = components().forEach { it.onDestroy() }

    fun onNewIntent(intent: Intent) = components().forEach { it.onNewIntent(intent) }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        components().forEach { it.onActivityResult(requestCode, resultCode, data) }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
        components().forEach { it.onRequestPermissionsResult(requestCode, permissions, grantResults) }
}
