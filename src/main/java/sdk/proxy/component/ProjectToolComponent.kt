package sdk.proxy.component

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import bjm.fastjson.JSON
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import sdk.proxy.protocol.AppToolProtocol
import sdk.proxy.protocol.ProjectToolProtocol

class ProjectToolComponent : ServiceComponent(), ProjectToolProtocol {

    var appTool: AppToolProtocol? = null

    /**
     * Finishes the game's Activity and ends the process.
     */
    override fun exitGame() {
        Debugger.info("exitGame")
        activity?.finish()
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    /**
     * The project info value of that name (channel, appId, area, ...) as text; null when the project
     * has no such value.
     */
    override fun getProxyInfoByKey(key: String): String? {
        return JSON.parseObject(JSON.toJSONString(projectInfo())).getString(key)
    }

    /**
     * Hides the navigation and status bars (immersive sticky). Unless isJustHide, the layout also
     * takes the bars' space and the bars are hidden again whenever they come back.
     */
    override fun hideBottomUIMenu(activity: Activity, isJustHide: Boolean) {
        activity.runOnUiThread {
            val decorView = activity.window.decorView
            var flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            if (!isJustHide) {
                flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                decorView.setOnSystemUiVisibilityChangeListener { visibility ->
                    if (visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == 0) {
                        decorView.systemUiVisibility = flags
                    }
                }
            }
            decorView.systemUiVisibility = flags
        }
    }

    /**
     * Opens the system settings page of this app, where the user can grant permissions.
     */
    override fun openPermissionSettingActivity(activity: Activity) {
        val packageName = appTool?.getCurrentAppPackageName() ?: activity.packageName
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        activity.startActivity(intent)
    }
}
