/*
 * Turns share outcomes into a doShare event for Unity plus a named event for the game.
 * shareSuccess, shareError and shareCancel each build a result with a code, an empty obj and an
 * empty msg. Each wraps that result through the game proxy tool, sends it to Unity and then calls
 * onProxyToGameSafe. Success uses code 100 and event_share_success, while error and cancel both
 * use 101 and event_share_failed.
 */
package sdk.proxy.component

import bjm.fastjson.JSONObject
import com.zaltador.collect.tools.AcquisitionTools
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ProxyPool
import com.twitter.sdk.ShareCallBackListener

class ShareListener : ShareCallBackListener, FacebookCallback<Any?> {
    fun shareSuccess() {
        Debugger.info("twitter share success")
        val resultJson = JSONObject()
        resultJson.put("code", "100")
        resultJson.put("obj", JSONObject())
        resultJson.put("msg", "")
        // Recording the success with AcquisitionTools is wrapped so that a failure there is
        // printed and Unity is still told about the share.
        try {
            AcquisitionTools.getInstance().collectEvent(ProxyPool.getInstance().context, "4", "", "Twitter", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val root: JSONObject? = ToolHelper.gameProxyTool()?.createEvent("doShare", resultJson)
        ToolHelper.gameProxyTool()?.callUnity(root.toString())
        ToolHelper.gameProxyTool()?.onProxyToGameSafe("event_share_success", "event_share_success")
    }

    fun shareError() {
        Debugger.info("twitter share success")
        val resultJson = JSONObject()
        resultJson.put("code", "101")
        resultJson.put("obj", JSONObject())
        resultJson.put("msg", "")
        val root_error: JSONObject? = ToolHelper.gameProxyTool()?.createEvent("doShare", resultJson)
        ToolHelper.gameProxyTool()?.callUnity(root_error.toString())
        ToolHelper.gameProxyTool()?.onProxyToGameSafe("event_share_failed", "event_share_failed")
    }

    /**
     * Cancel is reported exactly like an error, so Unity and the game receive the same code and
     * event for both.
     */
    fun shareCancel() {
        Debugger.info("twitter share cancel")
        val resultJson = JSONObject()
        resultJson.put("code", "101")
        resultJson.put("obj", JSONObject())
        resultJson.put("msg", "")
        val root_error: JSONObject? = ToolHelper.gameProxyTool()?.createEvent("doShare", resultJson)
        ToolHelper.gameProxyTool()?.callUnity(root_error.toString())
        ToolHelper.gameProxyTool()?.onProxyToGameSafe("event_share_failed", "event_share_failed")
    }

    override fun onSuccess(result: Any?) {
        TODO("not implemented")
    }

    override fun onCancel() {
        TODO("not implemented")
    }

    override fun onError(error: FacebookException) {
        TODO("not implemented")
    }

}
