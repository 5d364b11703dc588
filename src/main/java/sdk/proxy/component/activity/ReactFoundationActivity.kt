package sdk.proxy.component.activity

import android.app.Activity
import android.os.Bundle

/**
 * React Native 页面所在的 Activity；currentActivity 为正在显示的那个，没有时为 null
 */
open class ReactFoundationActivity : Activity() {

    companion object {
        var currentActivity: Activity? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentActivity = this
    }

    override fun onDestroy() {
        if (currentActivity === this) {
            currentActivity = null
        }
        super.onDestroy()
    }
}
