/*
 * Sends a Facebook id to the SDK's facebookfind.do endpoint. The id is added under "ids" on top of
 * the shared parameter map. The Context given to the constructor is used for both the parameters
 * and the domain on every call. Outcomes reach the caller's BaseResultCallbackListener tagged with
 * request code 60 and the URL, with the same status-or-"001" mapping that AccountModelImpl uses.
 */
package com.obbedex.ft_sdk_tw.model.impl;

import android.content.Context;

import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.tools.ParamsTools;
import com.obbedex.ft_sdk_tw.event.BaseResultCallbackListener;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FacebookFriendModelImpl {
    private static final String TAG = "FacebookFriendModelImpl";
    /**
     * Set once by the constructor and read by each fbIdToUid call, so every request uses the
     * context given at construction.
     */
    Context mContext;

    public FacebookFriendModelImpl(Context context) {
        this.mContext = context;

    }

    public void fbIdToUid(String facebookUid, final BaseResultCallbackListener callbackListener) {
        Map<String, String> requestParams =
                ParamsTools.getInstance().getFoundationParamsMap(mContext);
        // The id is trimmed. A null facebookUid throws here, before the try, so the exception
        // reaches the caller.
        requestParams.put("ids", facebookUid.trim()); //facebook id
        final String requestUrl = BaseDomainUtility.getInstance().getServiceSDKDomain(mContext)
                + "/gf/pp/sdk/facebookfind.do";
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, requestUrl,
                    requestParams, new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            callbackListener.onError(call, String.valueOf(response.code()), e, 60, requestUrl);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            callbackListener.onError(call, "001", e, 60, requestUrl);
                        }


                        @Override
                        public void onResponse(String response) {

                            callbackListener.onSuccess(response, 60, requestUrl);
                        }

                    });

        } catch (Exception e) {
            // A synchronous exception from execute is only printed and logged on this path;
            // callbackListener receives no call for it.
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }
    }
}
