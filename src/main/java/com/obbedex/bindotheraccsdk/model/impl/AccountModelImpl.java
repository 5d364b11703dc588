/*
 * Sends a Facebook access token, together with the shared foundation parameters, as a POST to the
 * bind endpoint on the service SDK domain. Each HTTP outcome is passed to the caller's listener.
 * Every path tags the callback with function number 1 and the request URL, so the listener can
 * tell which call answered and report against that address.
 */
package com.obbedex.bindotheraccsdk.model.impl;

import android.content.Context;

import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.obbedex.bindotheraccsdk.model.IAccountModel;
import com.obbedex.bindotheraccsdk.utils.ParamsTools;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AccountModelImpl implements IAccountModel {

    private final String TAG = AccountModelImpl.class.getSimpleName();

    @Override
    public void accountBindFb(Context context, String facebookToken, BaseResultCallbackListener callbackListener) {

        // The token is added to the parameter map returned for this context, so the foundation
        // parameters travel with every bind request.
        Map<String, String> paramsMap = ParamsTools.getInstance().getFoundationParamsMap(context);
        paramsMap.put("accessToken", facebookToken);

        String url = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/facebookBind.do";

        try{
            HttpUtility.getInstance().execute(HttpMethod.POST, url, paramsMap, new StringCallback() {
                @Override
                public void onError(final Call call, final Response response, final Exception e) {
                    // An HTTP failure passes its status code as the error code text, so a 500
                    // response reaches the listener as "500".
                    callbackListener.onError(call, String.valueOf(response.code()), e, 1, url);
                }

                @Override
                public void onError(final Call call, final Exception e) {
                    // A failure that comes with no response object is reported with the fixed code
                    // "001".
                    callbackListener.onError(call, "001", e, 1, url);
                }

                @Override
                public void onResponse(final String response) {
                    // The raw response string is passed on unparsed; the listener is left to read
                    // the JSON result code.
                    callbackListener.onSuccess(response, 1, url);
                }
            });
        } catch (Exception e) {
            // If execute throws before any request is sent, the failure is logged and reaches the
            // listener as "001", as without an HTTP response.
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
            callbackListener.onError(null, "001", e, 1, url);
        }
    }
}
