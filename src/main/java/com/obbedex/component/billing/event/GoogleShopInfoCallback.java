package com.obbedex.component.billing.event;

/**
 * Result of a store price query: the shopItems JSON text, or an error code and message.
 */
public interface GoogleShopInfoCallback {
    void onSuccess(String result);

    void onError(String errorCode, String msg);
}
