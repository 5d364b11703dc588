/*
 * Exposes native SDK operations to React Native under the module name returned by getName. Each
 * @ReactMethod converts JS arguments into the SDK's own types and hands them on. Init completion
 * goes to EventManage, and network errors and payment behaviour go to the collection component
 * found in ComponentPool. Proxy info lookups go to the project tool, and an exit confirmation is
 * shown as a dialog on the current activity.
 */
package sdk.proxy.component

import android.content.DialogInterface
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.dratetor.reactnative.ReactMapUtils
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.EventManage
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.utils.Params
import sdk.proxy.component.widget.BaseDialog
import sdk.proxy.protocol.ProjectToolProtocol

class RnYcModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Read only by the exit dialog's confirm button; while null, the confirm click exits nothing.
     */
    private var projectTool: ProjectToolProtocol? = null

    init {
        inject(this)
    }

    override fun getName(): String {
        return "YcModule"
    }

    @ReactMethod
    fun initSuccess(readableMap: ReadableMap?) {
        val params = Params()
        // A null map still reports a finished init, with empty Params.
        if (readableMap != null) {
            params.params = readableMap.toHashMap()
        }
        EventManage.getInstance().initFinish(params, true)
    }

    @ReactMethod
    fun networkError(readableMap: ReadableMap) {
        val collectInfo = CollectInfo()
        collectInfo.errorCode = ReactMapUtils.getMapStringValue(readableMap, "errorCode")
        collectInfo.askType = ReactMapUtils.getMapStringValue(readableMap, "askType")
        collectInfo.url = ReactMapUtils.getMapStringValue(readableMap, "url")
        collectInfo.errorInfo = ReactMapUtils.getMapStringValue(readableMap, "errorInfo")
        (ComponentPool.getInstance().getComponent(CollectionProtocol::class.java.canonicalName ?: "") as? CollectionProtocol)?.let {
            it.networkError(collectInfo)
        }
    }

    /**
     * Blocking synchronous, so JS receives the string as a direct return value; an empty string is
     * returned when there is no project tool or the key has a null value.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getProxyInfoByKey(key: String): String {
        ToolHelper.projectTool()?.let { tool ->
            tool.getProxyInfoByKey(key)?.let { return it }
        }
        return ""
    }

    @ReactMethod
    fun collectZhifuBehavior(orderNo: String?) {
        val collectInfo = CollectInfo()
        // A null order number is recorded as an empty string.
        collectInfo.orderNo = orderNo ?: ""
        (ComponentPool.getInstance().getComponent(CollectionProtocol::class.java.canonicalName ?: "") as? CollectionProtocol)?.let {
            it.collectZhifuBehavior(collectInfo)
        }
    }

    @ReactMethod
    fun showExitGameDialog(title: String, message: String, confirm: String, cancel: String) {
        // Without a current activity no dialog is shown and the call returns quietly.
        currentActivity?.let {
            val dialog = BaseDialog.Builder(it).setTitle(title).setMessage(message).setPositiveButton(confirm, object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                    projectTool?.exitGame()
                }
            }).setNegativeButton(cancel, DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
            }).create()
            dialog.show()
        }
    }
}
