/*
 * Receives Twitter and Facebook login callbacks. Twitter results are only logged, while Facebook
 * results are forwarded through gameProxyTool().callUnity as "doFaceBookLogin" events.
 */
package sdk.proxy.component

import bjm.fastjson.JSONObject

import com.obbedex.fb.callback.FBRequestLoginCallback
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.twitter.sdk.TwitterCallBackListener

class LoginListener : TwitterCallBackListener, FBRequestLoginCallback() {
    override fun loginSuccess(userId: String?, userName: String?, twitterToken: String?, twitterSecret: String?) {
        Debugger.info("twitter login success")
    }

    override fun loginError(errorMessage: String?) {
        Debugger.info("twitter login error")
    }

    override fun beforeRequest() {

    }

    override fun onSuccess(result: String?) {
        ToolHelper.gameProxyTool()?.let {
            // Sends code "100" with the result string as accessToken; onFail sends "101" with an
            // empty object.
            it.callUnity("doFaceBookLogin","100",JSONObject().apply { put("accessToken",result) },"")
        }
    }

    override fun onFail(msg: String?) {
        ToolHelper.gameProxyTool()?.let {
            it.callUnity("doFaceBookLogin","101", JSONObject(),"")
        }
    }

}
