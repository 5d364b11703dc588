package com.obbedex.component.billing.event;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Result of a SKU details query: the details, or the billing response code and message.
 */
public interface SkuDetailsResponseCallback {
    void onSkuDetailsResponseSuccess(List<SkuDetails> skuDetailsList);

    void onSkuDetailsResponseError(int billingResponseCode, String msg);
}
