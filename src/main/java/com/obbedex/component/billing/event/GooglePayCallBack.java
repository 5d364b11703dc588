package com.obbedex.component.billing.event;

import com.android.billingclient.api.Purchase;

import java.util.Map;

/**
 * Outcome callbacks for a Google Play payment. Success carries the purchase and the server's delivery
 * result (with "skuType" added).
 */
public interface GooglePayCallBack {
    void onPaySuccess(Purchase purchase, Map<String, String> extraParams);

    void onPayError(String errorMessage);

    void onPayCancel();
}
