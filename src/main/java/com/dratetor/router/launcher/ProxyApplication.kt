/*
 * Application subclass whose two hooks forward to the Proxyer singleton in Android's order.
 * attachBaseContext hands over this Application, the base context and a GlobalListener, and
 * onCreate then calls initApplication.
 */
package com.dratetor.router.launcher

import android.app.Application
import android.content.Context
import com.dratetor.router.listener.GlobalListener
import org.cocos2dx.javascript.AppHelper

/**
 * 项目 Application：把生命周期交给 Proxyer，SDK 回调经 AppHelper 转发给 cocos JS
 */
class ProxyApplication : Application() {

    override fun attachBaseContext(base: Context) {
        // super runs first so this Application has its base context before Proxyer stores it in
        // ProxyPool.
        super.attachBaseContext(base)
        Proxyer.instance.attachBaseContext(this, base, object : GlobalListener {
            // Unity callbacks are dropped on purpose; only the cocos callback forwards anything.
            override fun u3dEventCallback(msg: String) {
            }

            override fun cocos2dEventCallback(msg: String) {
                AppHelper.onEventCallback(msg)
            }
        })
    }

    override fun onCreate() {
        super.onCreate()
        Proxyer.instance.initApplication(this)
    }
}
