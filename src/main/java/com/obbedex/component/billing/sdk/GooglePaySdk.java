/*
 * Exposes the game's Google Play billing calls through one lazily created object, which passes
 * most of the work to the GooglePayHelper singleton. Initialization starts the helper and sends a
 * test request to a Google API host, storing in AppInfoData whether that host was reached. The
 * shop-price query reads that flag before asking the helper for SKU details, and returns the
 * prices to the game as a JSON string keyed by SKU. Each recharge call builds a
 * RechargeOrderDetail, stores it in the SDKTools singleton, and only then asks the helper to
 * create the order, so a newer recharge replaces the stored detail.
 */
package com.obbedex.component.billing.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.RechargeOrderDetail;
import com.jalvivel.foundation.utils.CurrencyUtils;
import com.jalvivel.foundation.utils.DialogUtil;
import com.obbedex.component.billing.app.GooglePayHelper;
import com.obbedex.component.billing.event.GooglePayCallBack;
import com.obbedex.component.billing.event.GoogleShopInfoCallback;
import com.obbedex.component.billing.event.ScanPayCallback;
import com.obbedex.component.billing.event.SkuDetailsResponseCallback;
import com.obbedex.component.billing.utils.SDKTools;
import com.obbedex.ft_fastjson.JSON;
import com.obbedex.ft_fastjson.JSONObject;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 对游戏开放的Google支付接口，
 * 相关的支付状态回调以及游戏内触发的支付行为都需要通过
 * GooglePaySdk去触发。
 */
public class GooglePaySdk {

    /**
     * Created on the first getInstance call; objects made through the public constructor are
     * separate from this one.
     */
    private static GooglePaySdk paymentSdk;

    private final String TAG = "GooglePay";

    public GooglePaySdk() {
    }

    /**
     * 获取单例
     *
     * @return SDK单例
     */
    public static synchronized GooglePaySdk getInstance() {
        // getInstance is synchronized on the class, so two threads calling it at the same time
        // still get the same object.
        if (paymentSdk == null) {
            paymentSdk = new GooglePaySdk();
        }
        return paymentSdk;
    }

    /**
     * 对google play支付的一些初始化，并检测能否连接Google
     */
    public void initGooglePay(Activity activity, GooglePayCallBack googlePayCallBack) {

        //执行Google支付一些初始化操作
        GooglePayHelper.getInstance().initGooglePay(activity, googlePayCallBack);

        // The GET request only tests whether the host can be reached; it carries an empty
        // parameter map and its response body is only logged.
        LogProxy.d(TAG, "init google pay");
        HashMap<String, String> requestParams = new HashMap<String, String>();
        try {
            HttpUtility.getInstance().execute(HttpMethod.GET,
                    "https://www.googleapis.com", requestParams, new StringCallback() {
                        @Override
                        public void onResponse(String response) {
                            LogProxy.d(TAG, "response: google.com connect" + response);
                            AppInfoData.setIsConnectGoogle(true);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // A callback that receives a Response means the host answered, so even
                            // this error path sets the connected flag to true.
                            LogProxy.d(TAG, "exception:google.com connect,errorcode:"
                                    + response.code() + ",msg:" + response.message());
                            AppInfoData.setIsConnectGoogle(true);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Only the overload without a Response clears the flag, which makes
                            // queryGoogleShopInfoBySkuList fail early with "not connect google".
                            LogProxy.d(TAG, "exception:google.com disconnect" + e.getMessage());
                            AppInfoData.setIsConnectGoogle(false);
                        }
                    });
        } catch (Exception ex) {
            // An exception while starting the request is only printed; the connected flag keeps
            // whatever value it had before.
            ex.printStackTrace();
        }
    }

    /**
     * Google支付单次性物品充值。
     *
     * @param cash      充值金额
     * @param amount    充值数量
     * @param productId 充值商品id，充值的时候会通过此id去Google商店进行充值
     */
    public void rechargeProduct(Activity activity, BigDecimal cash, int amount,
                                String productId, String productName, String orderName, String roleId,
                                String qrcUid, String ext, String sendUrl, String channel, String gameId) {
        // The progress dialog opens before the order is created; this method does not close it.
        DialogUtil.showProgressDialog(activity);
        LogProxy.d(TAG, "cash = " + cash + "amount = " + amount + "productId = " + productId
                + "productName = " + productName + "orderId = " + orderName + "serverId = " + roleId +
                "userId = " + qrcUid + "ext = " + ext
                + "sendUrl = " + sendUrl + "channel = " + channel + "mobile = " + gameId);

        LogProxy.d(TAG, "start create sdk order");

        String payType;

        // payType is "2" only for the exact, case-sensitive channels "kr_googleplaynn" and
        // "kr_googleplay"; a null, empty or other channel gives "1", so "KR_GOOGLEPLAY" gives "1".
        if (!TextUtils.isEmpty(channel) && (channel.equals("kr_googleplaynn") || channel.equals("kr_googleplay"))) {
            payType = "2";
        } else {
            payType = "1";
        }

        // cash is passed for both the cash and the money arguments; gameId is passed both in the
        // middle and as the last argument.
        RechargeOrderDetail rechargeOrderDetail = new RechargeOrderDetail(
                orderName,
                cash,
                cash, //money与cash相同
                amount,
                qrcUid,
                ext,
                sendUrl,
                channel,
                roleId,
                productId,
                payType,
                gameId,
                "150",
                productName,
                gameId);
        //首先进行基本信息存储
        SDKTools.getInstance().setRechargeOrderDetail(rechargeOrderDetail);
        // The detail is stored before createOrder, so the SDKTools singleton holds this order when
        // the order step runs.
        GooglePayHelper.getInstance().createOrder();
    }

    /**
     * Google支付单次性物品充值。
     *
     * @param cash      充值金额
     * @param amount    充值数量
     * @param productId 充值商品id，充值的时候会通过此id去Google商店进行充值
     */
    public void rechargeProduct(Activity activity, BigDecimal cash, int amount,
                                String productId, String productName, String orderName, String roleId,
                                String qrcUid, String ext, String sendUrl, String channel, String gameId,
                                ScanPayCallback scanPayCallback) {

        DialogUtil.showProgressDialog(activity);
        LogProxy.d(TAG, "cash = " + cash + "amount = " + amount + "productId = " + productId
                + "productName = " + productName + "orderId = " + orderName + "serverId = " + roleId +
                "userId = " + qrcUid + "ext = " + ext
                + "sendUrl = " + sendUrl + "channel = " + channel + "mobile = " + gameId);

        LogProxy.d(TAG, "start create sdk order");

        String payType;

        // Uses the same channel rule as the overload above.
        if (!TextUtils.isEmpty(channel) && (channel.equals("kr_googleplaynn") || channel.equals("kr_googleplay"))) {
            payType = "2";
        } else {
            payType = "1";
        }

        // Same fields as the other overload, except that gameId is not passed a second time at the
        // end; this is the 14-argument constructor.
        RechargeOrderDetail rechargeOrderDetail = new RechargeOrderDetail(
                orderName,
                cash,
                cash, //money与cash相同
                amount,
                qrcUid,
                ext,
                sendUrl,
                channel,
                roleId,
                productId,
                payType,
                gameId,
                "150",
                productName);
        //首先进行基本信息存储
        SDKTools.getInstance().setRechargeOrderDetail(rechargeOrderDetail);
        // The game's ScanPayCallback goes to createOrder instead of the helper's default path.
        GooglePayHelper.getInstance().createOrder(scanPayCallback);
    }


    /**
     * 销毁期间需要释放相应资源
     */
    public void onDestroy() {
        GooglePayHelper.getInstance().onDestroy();
    }

    /**
     * 主动查询是否有内部消耗失败的订单
     */
    public void queryPurchases() {
        LogProxy.d(TAG, "do queryPurchases");
        GooglePayHelper.getInstance().queryPurchases();
    }

    /**
     * 设置专属请求域名地址
     *
     * @param requestDomain 请求域名
     */
    public void setRequestDomain(String requestDomain) {
        // A null or empty domain is ignored, so any domain stored earlier in SDKTools stays in
        // effect.
        if (!TextUtils.isEmpty(requestDomain)) {
            LogProxy.d(TAG, "set requestDomain：" + requestDomain);
            SDKTools.getInstance().setExtendRequestDomain(requestDomain);
        }
    }

    /**
     * Rejects a null or empty array, or a device marked as not connected, by calling onError with
     * an empty code and not calling the helper. On success the game receives
     * {"shopItems":{sku:{currency,symbol,priceStr,price}}}. A billing error reaches the game with
     * its response code turned into a string.
     */
    public void queryGoogleShopInfoBySkuList(final String[] skus, String skuType, final GoogleShopInfoCallback googleShopInfoCallback) {
        try {
            LogProxy.d(TAG, "queryGoogleShopInfoBySku, type:" + skuType);
            if (skus == null || skus.length == 0) {
                googleShopInfoCallback.onError("", "sku is empty");
                return;
            }
            if (!AppInfoData.isConnectGoogle()) {
                LogProxy.d(TAG, "current devices is not connect google");
                googleShopInfoCallback.onError("", "not connect google");
                return;
            }

            ArrayList<String> skuList = new ArrayList<String>();
            for (int i = 0; i < skus.length; i++) {
                skuList.add(skus[i]);
            }
            GooglePayHelper.getInstance().querySkuDetailsAsync(skuList, skuType, new SkuDetailsResponseCallback() {
                @Override
                public void onSkuDetailsResponseSuccess(List<SkuDetails> skuDetailsList) {
                    try {
                        String symbol = "";
                        // An empty result list is reported through onError rather than as an empty
                        // shopItems object.
                        if (skuDetailsList.size() > 0) {
                            JSONObject jShopItems = new JSONObject();
                            for (SkuDetails skuDetails : skuDetailsList) {
                                // The symbol is looked up only until one comes back non-empty;
                                // every later item reuses it, even if its currency code is
                                // different.
                                if(TextUtils.isEmpty(symbol))
                                     symbol = CurrencyUtils.getCurrencySymbol(skuDetails.getPriceCurrencyCode());
                                JSONObject jItemInfo = new JSONObject();
                                jItemInfo.put("currency", skuDetails.getPriceCurrencyCode());//货币代码
                                jItemInfo.put("symbol",symbol);
                                jItemInfo.put("priceStr", skuDetails.getPrice());
                                // Micros are divided by one million, so 4990000 becomes 4.99.
                                jItemInfo.put("price", skuDetails.getPriceAmountMicros() / 1000000d);
                                // Items are keyed by SKU, so a repeated SKU overwrites the entry
                                // before it.
                                jShopItems.put(skuDetails.getSku(), jItemInfo);
                            }
                            JSONObject jData = new JSONObject();
                            jData.put("shopItems", jShopItems);
                            String result = JSON.toJSONString(jData);
                            LogProxy.d(TAG, "back to game sku list:" + result);
                            googleShopInfoCallback.onSuccess(result);
                        } else {
                            googleShopInfoCallback.onError("", "skulist is empty or sku not exists");
                        }
                    } catch (Exception e) {
                        // An exception while building the JSON is only printed, and neither
                        // onSuccess nor onError is called.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onSkuDetailsResponseError(int billingResponseCode, String errorMsg) {
                    googleShopInfoCallback.onError(String.valueOf(billingResponseCode), errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
