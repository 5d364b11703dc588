// Stand-in for the Play Billing library's client implementation: a store on the device that answers without
// Google Play. Unpaid by default: the purchase screen is "closed" by the user (USER_CANCELED) and nothing is
// owned. Prices are derived from each sku's name; the currency comes from the system property
// "standin.billing.currency" (default USD). Callbacks arrive on the main thread, as from the real library.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

final class BillingClientImpl extends BillingClient {

    /** What the (test-only) paid store holds: type and purchase, until consumed; shared like a Play account, seen only while paid. */
    private static final List<Object[]> OWNED = new ArrayList<>();
    private static final Random RANDOM = new Random();

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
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
        if (!paidForTests) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.USER_CANCELED, "User canceled the purchase flow."), null));
            return result(BillingResponseCode.OK, "");
        }
        try {
            Purchase purchase = newPurchase(params);
            String type = params.skuDetails.getType();
            synchronized (OWNED) {
                OWNED.add(new Object[]{type, purchase});
            }
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases));
            return result(BillingResponseCode.OK, "");
        } catch (JSONException e) {
            return result(BillingResponseCode.DEVELOPER_ERROR, String.valueOf(e.getMessage()));
        }
    }

    private Purchase newPurchase(BillingFlowParams params) throws JSONException {
        StringBuilder orderId = new StringBuilder("GPA.");
        for (int group : new int[]{4, 4, 4, 5}) {
            if (orderId.length() > 4) orderId.append('-');
            for (int i = 0; i < group; i++) orderId.append(RANDOM.nextInt(10));
        }
        JSONObject json = new JSONObject();
        json.put("orderId", orderId.toString());
        json.put("packageName", context.getPackageName());
        json.put("productId", params.skuDetails.getSku());
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("purchaseState", Purchase.PurchaseState.PURCHASED);
        json.put("purchaseToken", UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", ""));
        if (params.obfuscatedAccountId != null) json.put("obfuscatedAccountId", params.obfuscatedAccountId);
        if (params.obfuscatedProfileId != null) json.put("obfuscatedProfileId", params.obfuscatedProfileId);
        json.put("acknowledged", false);
        String text = json.toString();
        return new Purchase(text, digest(text));
    }

    /** Not a Play signature (there is no Play key here): a digest of the purchase JSON, so no licence check passes it. */
    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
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

    /**
     * The price is computed from the sku name: its hash picks a whole amount of 1..100 (in hundreds of the minor
     * unit for currencies without one) less one minor unit, e.g. 0.99 to 99.99 USD.
     */
    private static SkuDetails detailsFor(String sku, String type) throws JSONException {
        Currency currency = Currency.getInstance(System.getProperty("standin.billing.currency", "USD"));
        int digits = Math.max(currency.getDefaultFractionDigits(), 0);
        long minor = (Math.floorMod(sku.hashCode(), 100) + 1) * BigDecimal.TEN.pow(Math.max(digits, 2)).longValue() - 1;
        BigDecimal amount = BigDecimal.valueOf(minor, digits);
        long micros = amount.movePointRight(6).longValueExact();
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(currency);
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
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
        synchronized (OWNED) {
            for (Iterator<Object[]> it = OWNED.iterator(); it.hasNext(); ) {
                if (((Purchase) it.next()[1]).getPurchaseToken().equals(params.purchaseToken)) it.remove();
            }
        }
        mainHandler.post(() -> listener.onConsumeResponse(result(BillingResponseCode.OK, ""), params.purchaseToken));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(disconnected()));
            return;
        }
        synchronized (OWNED) {
            for (Object[] owned : OWNED) {
                Purchase purchase = (Purchase) owned[1];
                if (!purchase.getPurchaseToken().equals(params.purchaseToken)) continue;
                try {
                    String text = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true).toString();
                    owned[1] = new Purchase(text, digest(text));
                } catch (JSONException ignored) {
                    // the stored JSON was written above and always parses
                }
            }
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
        List<Purchase> purchases = new ArrayList<>();
        if (!paidForTests) return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), purchases);
        synchronized (OWNED) {
            for (Object[] owned : OWNED) {
                if (owned[0].equals(skuType)) purchases.add((Purchase) owned[1]);
            }
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), purchases);
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        BillingResult answer = ready ? result(BillingResponseCode.OK, "") : disconnected();
        mainHandler.post(() -> listener.onPurchaseHistoryResponse(answer, new ArrayList<>()));
    }
}
