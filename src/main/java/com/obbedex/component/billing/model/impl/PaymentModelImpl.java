/*
 * Builds and posts the two payment server requests: creating an order, and reporting a completed
 * purchase so it can be delivered. Each method gathers parameters from SDKParamsTools and picks a
 * base domain. It then picks a path that depends on whether the app channel is one of the two
 * listed channels, and posts through HttpUtility. Every reply is forwarded to the caller's
 * listener with a request code and the URL, so one listener can tell the replies apart. The code
 * is 78 for order creation and 79 for purchase reporting.
 */
package com.obbedex.component.billing.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.jalvivel.foundation.utils.DialogUtil;
import com.obbedex.component.billing.model.IPaymentModel;
import com.obbedex.component.billing.utils.SDKParamsTools;
import com.obbedex.component.billing.utils.SDKTools;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PaymentModelImpl implements IPaymentModel {
    private static final String TAG = PaymentModelImpl.class.getSimpleName();

    public PaymentModelImpl() {
    }

    /**
     * Posts the order data plus the given mode to the callback endpoint, and the listener gets
     * request code 79 for every outcome. If starting the request throws, the exception is only
     * logged and the listener is not called.
     */
    @Override
    public void sendProduct(Context context, final BaseResultCallbackListener listener, String orderData, String mode) {
        Map<String, String> paramMap = SDKParamsTools.getInstance().getPaymentParams(context, orderData);
        paramMap.put("mode", mode);
        String baseUrl = "";
        String servicePathUrl;
        // A null or empty channel, or any channel other than the two listed, takes the else
        // branch. Both branches pick the base domain the same way, and only the listed channels
        // use the /sdk/ callback path.
        String channel = AppInfoData.getChannel();
        if (!TextUtils.isEmpty(channel) && (channel.equals("kr_googleplaynn") || channel.equals("kr_googleplay"))) {
            // A non-empty extended request domain wins; when it is empty, the service SDK domain
            // from BaseDomainUtility is used instead.
            baseUrl = TextUtils.isEmpty(SDKTools.getInstance().getExtendRequestDomain()) ?
                    BaseDomainUtility.getInstance().getServiceSDKDomain(context) : SDKTools.getInstance().getExtendRequestDomain();
            servicePathUrl = "/gf/pay/sdk/googleplay/callback.do";
        } else {
            baseUrl = TextUtils.isEmpty(SDKTools.getInstance().getExtendRequestDomain()) ?
                    BaseDomainUtility.getInstance().getServiceSDKDomain(context) : SDKTools.getInstance().getExtendRequestDomain();
            servicePathUrl = "/gf/pay/googleplay/callback.do";
        }
        // The URL is final so the callbacks below can pass the exact URL they called to the
        // listener.
        final String url = baseUrl + servicePathUrl;
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST,
                    url,
                    paramMap,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // A failure without an HTTP response is reported with the fixed error
                            // code "001".
                            listener.onError(call, "001", e, 79, url);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // With a response, its HTTP status becomes the error code, e.g. a 500
                            // reply gives "500".
                            listener.onError(call, String.valueOf(response.code()), e, 79, url);
                        }

                        @Override
                        public void onResponse(String result) {
                            // The raw body is passed on unparsed, and interpreting it is left to
                            // the listener.
                            listener.onSuccess(result, 79, url);
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }

    }

    /**
     * Requests a new order, and the listener receives request code 78. The listed channels use
     * /sdk/order.do and add paycurrency K; other channels use /sdk/mobileorder.do without that
     * parameter.
     */
    @Override
    public void createOrder(Context context, final BaseResultCallbackListener listener) {
        Map<String, String> paramMap = SDKParamsTools.getInstance().getPaymentParams(context);
        String baseUrl = "";
        String servicePathUrl = "";

        String channel = AppInfoData.getChannel();
        if (!TextUtils.isEmpty(channel) && (channel.equals("kr_googleplaynn") || channel.equals("kr_googleplay"))) {
            baseUrl = TextUtils.isEmpty(SDKTools.getInstance().getExtendRequestDomain()) ?
                    BaseDomainUtility.getInstance().getServiceSDKDomain(context) : SDKTools.getInstance().getExtendRequestDomain();
            servicePathUrl = "/gf/pay/sdk/order.do";

            paramMap.put("paycurrency", "K");
        } else {
            baseUrl = TextUtils.isEmpty(SDKTools.getInstance().getExtendRequestDomain()) ?
                    BaseDomainUtility.getInstance().getServiceSDKDomain(context) : SDKTools.getInstance().getExtendRequestDomain();
            servicePathUrl = "/gf/pay/sdk/mobileorder.do";
        }
        final String url = baseUrl + servicePathUrl;
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST,
                    url,
                    paramMap,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            listener.onError(call, "001", e, 78, url);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            listener.onError(call, String.valueOf(response.code()), e, 78, url);
                        }

                        @Override
                        public void onResponse(String result) {
                            // The raw body is logged only after the listener has handled it.
                            listener.onSuccess(result, 78, url);
                            LogProxy.i(TAG, result);
                        }
                    }
            );
        } catch (Exception e) {
            // The progress dialog is dismissed here because, when starting the request throws, the
            // listener is not called.
            DialogUtil.dismissProgressDialog();
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }
    }
}
