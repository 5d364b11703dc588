// Stand-in for the Play Billing library's client implementation: a store on the device that answers without
// Google Play, unpaid: the purchase screen is "closed" by the user (USER_CANCELED) and nothing is owned. Prices
// are derived from each sku's name, in USD. Callbacks arrive on the main thread, as from the real library.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

final class BillingClientImpl extends BillingClient {

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    BillingClientImpl(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // Becomes ready at once and reports setup as OK without binding any service. Play Billing
        // first connects to the Play Store service and may report a disconnect.
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return disconnected();
        if (activity == null || params == null || params.skuDetails == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "SkuDetails must be provided.");
        }
        // Always answers USER_CANCELED with null purchases, after returning OK. In Play Billing,
        // the outcome depends on what the user does on the purchase screen.
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                result(BillingResponseCode.USER_CANCELED, "User canceled the purchase flow."), null));
        return result(BillingResponseCode.OK, "");
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        if (params.skuType == null || params.skuType.isEmpty()) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(
                    result(BillingResponseCode.DEVELOPER_ERROR, "SKU type must be set."), null));
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : new LinkedHashSet<>(params.skusList)) {
                if (sku != null && !sku.trim().isEmpty()) details.add(detailsFor(sku, params.skuType));
            }
        } catch (JSONException e) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(
                    result(BillingResponseCode.DEVELOPER_ERROR, String.valueOf(e.getMessage())), null));
            return;
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    /** The price is computed from the sku name: its hash picks 0.99 to 99.99 USD. */
    private static SkuDetails detailsFor(String sku, String type) throws JSONException {
        Currency currency = Currency.getInstance("USD");
        // For example, a floorMod of 42 gives (42+1)*100-1 = 4299, read as 42.99, which is
        // 42990000 micros. Play Billing reads prices from the store instead.
        BigDecimal amount = BigDecimal.valueOf((Math.floorMod(sku.hashCode(), 100) + 1) * 100L - 1, 2);
        long micros = amount.movePointRight(6).longValueExact();
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(currency);
        JSONObject json = new JSONObject();
        json.put("productId", sku);
        json.put("type", type);
        json.put("price", format.format(amount));
        json.put("price_amount_micros", micros);
        json.put("price_currency_code", currency.getCurrencyCode());
        return new SkuDetails(json.toString());
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onConsumeResponse(disconnected(), params.purchaseToken));
            return;
        }
        mainHandler.post(() -> listener.onConsumeResponse(result(BillingResponseCode.OK, ""), params.purchaseToken));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(disconnected()));
            return;
        }
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, "")));
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        if (!ready) return disconnected();
        return result(BillingResponseCode.OK, "");
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) return new Purchase.PurchasesResult(disconnected(), null);
        // Always an empty list, where Play Billing lists the items the user owns.
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), new ArrayList<>());
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        BillingResult answer = ready ? result(BillingResponseCode.OK, "") : disconnected();
        mainHandler.post(() -> listener.onPurchaseHistoryResponse(answer, new ArrayList<>()));
    }
}
