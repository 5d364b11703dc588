package com.obbedex.component.billing.app;

import java.util.Map;

/**
 * What the payment presenter reports back to the Google Play flow.
 */
public interface IGooglePay {
    void createOrderSuccess(String sku, String payInfo, String skuType, String accountId);

    void onError(String result);

    void sendProductSuccess(Map<String, String> result);

    void sendProductRequestFailed(String errorCode, String responseData, String orderId);
}
