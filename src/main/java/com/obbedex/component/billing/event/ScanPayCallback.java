/*
 * Receives a payment's outcome: success with the purchase and extra parameters, an error message,
 * or cancellation.
 */
package com.obbedex.component.billing.event;

import com.android.billingclient.api.Purchase;

import java.util.Map;

public interface ScanPayCallback {
    void onPaySuccess(Purchase purchase, Map<String, String> extraParams);

    void onPayError(String errorMessage);

    void onPayCancel();
}
