package com.android.billingclient.api;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Tests only (@Config(shadows = PaidStore.class)): while {@link #paid}, the billing stand-in is a paid store. The
 * purchase screen answers with a purchase of the in-app item, which queryPurchases returns until it is consumed.
 */
@Implements(className = "com.android.billingclient.api.BillingClientImpl")
public class PaidStore {

    public static volatile boolean paid;
    private static final List<Purchase> OWNED = new ArrayList<>();

    @RealObject
    private Object client;

    public static void reset() {
        paid = false;
        OWNED.clear();
    }

    @ForType(className = "com.android.billingclient.api.BillingClientImpl")
    interface Unpaid {
        @Direct
        BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

        @Direct
        Purchase.PurchasesResult queryPurchases(String skuType);
    }

    private static BillingResult ok() {
        return new BillingResult(BillingClient.BillingResponseCode.OK, "");
    }

    @Implementation
    protected BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) throws JSONException {
        if (!paid) return reflector(Unpaid.class, client).launchBillingFlow(activity, params);
        Purchase purchase = new Purchase(new JSONObject().put("orderId", "GPA." + UUID.randomUUID())
                .put("packageName", activity.getPackageName()).put("productId", params.skuDetails.getSku())
                .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", Purchase.PurchaseState.PURCHASED)
                .put("purchaseToken", UUID.randomUUID().toString()).put("obfuscatedAccountId", params.obfuscatedAccountId)
                .put("obfuscatedProfileId", params.obfuscatedProfileId).put("acknowledged", false).toString());
        OWNED.add(purchase);
        PurchasesUpdatedListener listener = ReflectionHelpers.getField(client, "purchasesUpdatedListener");
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(ok(), List.of(purchase)));
        return ok();
    }

    @Implementation
    protected Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!paid) return reflector(Unpaid.class, client).queryPurchases(skuType);
        return new Purchase.PurchasesResult(ok(), BillingClient.SkuType.INAPP.equals(skuType) ? new ArrayList<>(OWNED) : new ArrayList<>());
    }

    @Implementation
    protected void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        OWNED.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsumeResponse(ok(), params.purchaseToken));
    }
}
