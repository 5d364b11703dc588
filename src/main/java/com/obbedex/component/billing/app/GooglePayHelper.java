/*
 * Runs Google Play Billing purchases for the app and makes sure the server delivers each purchase
 * before Play is told it is finished. A payment presenter creates the server order and then
 * answers through createOrderSuccess, sendProductSuccess, sendProductRequestFailed and onError. A
 * successful order launches the Play billing flow. Each purchased item Play returns is posted to
 * the server, then consumed (one-time items) or acknowledged (subscriptions). queryPurchases
 * collects purchases Play still holds into a queue, and supplementOrder sends them one at a time,
 * with each consume or acknowledge callback pulling the next. initGooglePay must run first because
 * it builds the client and presenter and stores the context and callback; the shared fields for
 * the current purchase and retry count let only one purchase be in flight at a time.
 */
package com.obbedex.component.billing.app;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zaltador.collect.tools.AcquisitionTools;
import com.jalvivel.foundation.utils.DialogUtil;
import com.jalvivel.foundation.utils.SpUtil;
import com.jalvivel.foundation.utils.queen.QueueLinked;
import com.obbedex.component.billing.event.GooglePayCallBack;
import com.obbedex.component.billing.event.ScanPayCallback;
import com.obbedex.component.billing.event.SkuDetailsResponseCallback;
import com.obbedex.component.billing.presenter.IPaymentPresenter;
import com.obbedex.component.billing.presenter.impl.PaymentPresenterImpl;
import com.obbedex.component.billing.utils.SDKTools;
import com.obbedex.ft_fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePayHelper implements IGooglePay {

    private final String TAG = "GooglePay";

    /**
     * Delivery attempts allowed per purchase: notifyServerToSendProductToThirdPart posts while the
     * counter is 0, 1 or 2, and a fourth call either moves to the next queued purchase or reports
     * failure.
     */
    private final int SEND_PRODUCT_RETRY_COUNT = 3;

    /**
     * Lazily created by getInstance; the constructor is public as well, so other instances can
     * exist next to it.
     */
    private static GooglePayHelper paymentSdk;
    /**
     * Created only on the first initGooglePay and reused afterwards, so it keeps the context it
     * was built with even if later inits pass a different one.
     */
    private IPaymentPresenter paymentPresenter;
    private BillingClient billingClient;
    /**
     * Required listener, called without a null check, so initGooglePay must have set it before any
     * billing callback fires.
     */
    private GooglePayCallBack mGooglePayCallBack;
    /**
     * Optional listener set only by createOrder(ScanPayCallback); it stays set for later purchases
     * until replaced, and every use checks it for null.
     */
    private ScanPayCallback mScanPayCallback;
    /**
     * Purchase currently being delivered; set on each send and read by sendProductSuccess and
     * sendProductRequestFailed, so a second purchase arriving mid-delivery replaces it.
     */
    private Purchase mPurchase;


    /**
     * Used for dialogs, preferences and analytics, and cast to Activity in createOrderSuccess, so
     * it must be an Activity when an order is placed.
     */
    private Context mContext;
    /**
     * FIFO of leftover purchases, null until queryPurchases finds any; each such query replaces it
     * with a new queue.
     */
    private QueueLinked mConsumeDataQueue;
    /**
     * Last map returned by the server's delivery call, passed unchanged to onPaySuccess after
     * consume or acknowledge.
     */
    private Map<String, String> mSendProductSuccessResults;
    /**
     * True while replaying leftover purchases, false for a purchase just made. It picks the "1"
     * flag sent to the server and the analytics labels, and decides whether a finished consume or
     * acknowledge pulls the next queued purchase. It starts true.
     */
    private boolean isSupplyBill = true;
    /**
     * Attempts made for the current purchase; reset to 0 before each new live or queued purchase.
     */
    private int mSendProductCount = 0;
    /**
     * SKU type of the most recently launched flow, used only as an analytics field.
     */
    private String mSkuType = "";

    /**
     * Receives every purchase result from the billing flow. USER_CANCELED goes to the cancel
     * callbacks, OK with a list sends each PURCHASED item to the server, and any other result,
     * including OK with a null list, goes to the error callbacks.
     */
    PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

            try {
                DialogUtil.dismissProgressDialog();

                // Cancellation is reported with code "111" and the app order number of the current
                // recharge order in "ext3".
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    LogProxy.d(TAG, "user canceled payment");
                    Map params =    new HashMap();
                    params.put("ext3",SDKTools.getInstance().getRechargeOrderDetail().getAppOrderNumber());
                    AcquisitionTools.getInstance().collectNetWorkError(mContext,mSkuType,"111",billingResult.getResponseCode()+"","cancel payment",params);
                    mGooglePayCallBack.onPayCancel();
                    if(mScanPayCallback != null) {
                        mScanPayCallback.onPayCancel();
                    }
                }else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK&&purchases!=null){
                    for (Purchase purchase : purchases) {
                        // Purchases in any other state, such as pending, are skipped here and get
                        // no callback.
                        if(purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED) {
                            //模拟丢单，用于测试消单
                            if(!TextUtils.isEmpty(SpUtil.getStringValue(mContext,"SIMULATE_GOOGLEPAY_LOSE_ORDER","")))
                                return;

                            // Switching to live mode before sending means the consume or
                            // acknowledge callback will not pull from the leftover queue, and the
                            // retry budget restarts at three.
                            isSupplyBill = false;
                            mSendProductCount = 0;
                            // The dialog stays up until sendProductSuccess, onError or the consume
                            // or acknowledge callback dismisses it.
                            DialogUtil.showProgressDialog(mContext);
                            AcquisitionTools.getInstance().collectRechargeBehavior(mContext,"zhifu","4",purchase.getOrderId()+","+mSkuType);
                            LogProxy.d(TAG, "payment finish start send product:" + purchase);
                            notifyServerToSendProductToThirdPart(purchase);
                        }

                    }
                } else {
                    LogProxy.d(TAG, "user payment fail,errorcode:" + billingResult.getResponseCode()+",msg:"+billingResult.getDebugMessage());
                    // Failures other than cancellation use code "116" with Play's debug message.
                    Map params =    new HashMap();
                    params.put("ext3",SDKTools.getInstance().getRechargeOrderDetail().getAppOrderNumber());
                    AcquisitionTools.getInstance().collectNetWorkError(mContext,mSkuType,"116",billingResult.getResponseCode()+"",billingResult.getDebugMessage(),params);
                    mGooglePayCallBack.onPayError(billingResult.getDebugMessage());
                    if(mScanPayCallback != null) {
                        mScanPayCallback.onPayError(billingResult.getDebugMessage());
                    }
                }
            } catch (Exception e) {
                // Any exception here, for example from a null recharge order detail, becomes an
                // onPayError with the exception message.
                e.printStackTrace();
                mGooglePayCallBack.onPayError(e.getMessage());
                if(mScanPayCallback != null) {
                    mScanPayCallback.onPayError(e.getMessage());
                }
            }
        }
    };

    public GooglePayHelper() {

    }

    /**
     * Synchronized so two threads calling at once still get one shared instance.
     */
    public static synchronized GooglePayHelper getInstance() {
        if (paymentSdk == null) {
            paymentSdk = new GooglePayHelper();
        }
        return paymentSdk;
    }

    //初始化谷歌sdk
    public void initGooglePay(Context context, GooglePayCallBack callBack) {
        onDestroy();
        // Since the BillingClient can only be used once, we need to create a new instance
        // after ending the previous connection to the Google Play Store in onDestroy().
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(mPurchasesUpdatedListener)
                .build();
        // Replaced on every init, so only the latest caller's callback hears results.
        mGooglePayCallBack = callBack;

        if (paymentPresenter == null) {

            paymentPresenter = new PaymentPresenterImpl(context, this);
        }

        mContext = context;

        // Setup runs asynchronously and its result is only logged; nothing waits for it, so calls
        // made before it finishes or after it fails use a client that is not ready.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    LogProxy.d(TAG, "onBillingSetupFinished");
                } else {
                    LogProxy.d(TAG, "onBillingSetupfail,errocode:" + billingResult.getResponseCode()+",msg:"+billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged and nothing reconnects here; calling initGooglePay
                // again builds a new client.
                LogProxy.d(TAG, "onBillingServiceDisconnected");
            }
        });
    }

    /**
     * 下单
     */
    public void createOrder() {
        // The presenter was built with this helper as its listener, and its answers arrive through
        // the IGooglePay methods further down.
        paymentPresenter.createOrder(mContext);
    }

    /**
     * 二维码支付 下单
     */
    public void createOrder(ScanPayCallback mScanPayCallBack) {
        mScanPayCallback = mScanPayCallBack;
        paymentPresenter.createOrder(mContext);
    }

    /**
     * Builds a JSON string from the purchase fields and posts it through the presenter, keeping
     * count of attempts. Example: counts 0, 1 and 2 send and increment. At count 3, supplement
     * mode moves on to the next queued purchase, and live mode reports "send product failed!"
     * through onError.
     */
    private void notifyServerToSendProductToThirdPart(Purchase purchase) {
        LogProxy.d(TAG, "notifyServerToSendProductToThirdPart:send product count:" + mSendProductCount + ",isSupplyBill:" + isSupplyBill);
        LogProxy.d(TAG, "purchase info:" + purchase.toString());
        this.mPurchase = purchase;

        if (mSendProductCount < SEND_PRODUCT_RETRY_COUNT) {

            // Every value is written as a quoted string, including the time and state;
            // acknowledgementState is "1" or "0".
            String value = "{" +
                    "\"orderId\":\"" + purchase.getOrderId() + "\"," +
                    "\"packageName\":\"" + purchase.getPackageName() + "\"," +
                    "\"productId\":\"" + purchase.getSku() + "\"," +
                    "\"purchaseTime\":\"" + purchase.getPurchaseTime() + "\"," +
                    "\"purchaseState\":\"" + purchase.getPurchaseState() + "\"," +
                    "\"acknowledgementState\":\"" + (purchase.isAcknowledged() ? 1 : 0) + "\"," +
                    "\"obfuscatedExternalAccountId\":\"" + purchase.getAccountIdentifiers().getObfuscatedAccountId() + "\"," +
                    "\"obfuscatedExternalProfileId\":\"" + purchase.getAccountIdentifiers().getObfuscatedProfileId() + "\"," +
                    "\"purchaseToken\":\"" + purchase.getPurchaseToken() + "\"" +
                    "}";

            // The third argument marks a supplement delivery with "1" and a live one with an empty
            // string.
            paymentPresenter.sendProduct(mContext, value, isSupplyBill ? "1" : "");
            // sendProductRequestFailed calls back into this method with the same purchase, so each
            // failed post uses one attempt.
            mSendProductCount++;
        } else {
            // In supplement mode the current purchase is dropped for this round and the chain
            // continues; since it was never consumed, a later queryPurchases returns it again.
            if (isSupplyBill) {//补单再次提取
                supplementOrder();
            } else {
                onError("send product failed!");
            }
        }
    }

    /**
     * 支付
     * @param activity
     * @param sku
     * @param skuType
     */
    public void launchPaymentFlow(Activity activity, String sku, String skuType,String accountId, String payInfo) {
        // Looks up the details of the single SKU, then launches the Play purchase screen with the
        // first detail returned; the outcome arrives later in mPurchasesUpdatedListener.
        try {
            mSkuType = skuType;
            // Read before the async query so the callback uses the value from launch time. When it
            // is non-empty, the flow is built as a replacement of that SKU, with an empty string
            // as the second argument.
            String oldProductId =    SDKTools.getInstance().getRechargeOrderDetail().getOldProductId();
            List<String> skuList = new ArrayList<>();
            skuList.add(sku);
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList).setType(skuType).build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult,
                                                 List<SkuDetails> skuDetailsList) {
                    //这里需要付钱并得到token
                    // Process the result.
                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                        BillingFlowParams flowParams;
                        if(!TextUtils.isEmpty(oldProductId)){
                            flowParams = BillingFlowParams.newBuilder().setObfuscatedAccountId(accountId)
                                    .setObfuscatedProfileId(payInfo).setOldSku(oldProductId,"").setSkuDetails(skuDetailsList.get(0)).build();
                        }else{
                            flowParams = BillingFlowParams.newBuilder().setObfuscatedAccountId(accountId)
                                    .setObfuscatedProfileId(payInfo).setSkuDetails(skuDetailsList.get(0)).build();
                        }
                        // OK here only means the purchase screen opened. On a failed launch only
                        // analytics code "118" is sent, and neither callback is called.
                        BillingResult responseCode = billingClient.launchBillingFlow(activity, flowParams);
                        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            AcquisitionTools.getInstance().collectRechargeBehavior(mContext,"zhifu","3",SDKTools.getInstance().getRechargeOrderDetail().getAppOrderNumber()+","+skuType);
                            LogProxy.d(TAG, "launchBillingFlow success");
                        } else {
                            LogProxy.d(TAG, "launchBillingFlow fail,errorcode:" + responseCode.getResponseCode());
                            Map params =    new HashMap();
                            params.put("ext3",SDKTools.getInstance().getRechargeOrderDetail().getAppOrderNumber()+","+sku);
                            AcquisitionTools.getInstance().collectNetWorkError(mContext,mSkuType,"118",responseCode.getResponseCode()+"",responseCode.getDebugMessage(),params);
                        }
                    } else {
                        //try to add item/product id "sku" again through PlayConsole

                        Map params =    new HashMap();
                        params.put("ext3",SDKTools.getInstance().getRechargeOrderDetail().getAppOrderNumber()+","+sku);
                        AcquisitionTools.getInstance().collectNetWorkError(mContext,mSkuType,"111",billingResult.getResponseCode()+"",billingResult.getDebugMessage(),params);
                        mGooglePayCallBack.onPayError("skulist is empty or sku not exists");
                        if(mScanPayCallback != null) {
                            mScanPayCallback.onPayError("skulist is empty or sku not exists");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Consumes a delivered one-time purchase. The listener dismisses the dialog and reports
     * success with the last server result, or an error with code "113". In supplement mode it then
     * pulls the next queued purchase whatever the outcome.
     */
    private void consumeAsync(Purchase purchase) {
        try {
            LogProxy.d(TAG, "before consume purchase:" + JSON.toJSONString(purchase));
            final Purchase currentPurchase = purchase;

            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String outToken) {
                    DialogUtil.dismissProgressDialog();
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        // The analytics label is "zhifu" step 6 for a live purchase and
                        // "supplement" step 4 for a replayed one.
                        if(!isSupplyBill)
                            AcquisitionTools.getInstance().collectRechargeBehavior(mContext,"zhifu","6",purchase.getOrderId()+",inapp");
                        else
                            AcquisitionTools.getInstance().collectRechargeBehavior(mContext,"supplement","4",purchase.getOrderId()+",inapp");

                        LogProxy.d(TAG, "consume success,id:" + currentPurchase.getOrderId());
                        mGooglePayCallBack.onPaySuccess(currentPurchase,mSendProductSuccessResults);
                        if(mScanPayCallback != null) {
                            mScanPayCallback.onPaySuccess(currentPurchase,mSendProductSuccessResults);
                        }
                    }else{
                        LogProxy.d(TAG, "consume fail,errocode:" + billingResult.getResponseCode()+",msg:"+billingResult.getDebugMessage());
                        AcquisitionTools.getInstance().collectNetWorkError(mContext,(currentPurchase!=null?currentPurchase.getOrderId():""),"113",billingResult.getResponseCode()+"",billingResult.getDebugMessage());
                        mGooglePayCallBack.onPayError(billingResult.getDebugMessage());
                        if(mScanPayCallback != null) {
                            mScanPayCallback.onPayError(billingResult.getDebugMessage());
                        }
                    }
                    // This call continues the chain started by queryPurchases; it stops once
                    // supplementOrder finds the queue empty.
                    if (isSupplyBill) {
                        supplementOrder();
                    }
                }
            };

            billingClient.consumeAsync(consumeParams, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 订阅确认订单
     *
     * @param purchase
     */
    private void acknowledgePurchase(Purchase purchase) {
        // Subscription counterpart of consumeAsync: it acknowledges rather than consumes, so the
        // subscription stays owned. Success, error and chaining follow the same rules.
        try {
            final Purchase currentPurchase = purchase;
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();



            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    DialogUtil.dismissProgressDialog();
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if(!isSupplyBill)
                            AcquisitionTools.getInstance().collectRechargeBehavior(mContext,"zhifu","6",purchase.getOrderId()+",subs");
                        else
                            AcquisitionTools.getInstance().collectRechargeBehavior(mContext,"supplement","4",purchase.getOrderId()+",subs");
                        LogProxy.d(TAG, "acknowledgePurchase success,id:" + currentPurchase.getOrderId());
                        mGooglePayCallBack.onPaySuccess(currentPurchase,mSendProductSuccessResults);
                        if(mScanPayCallback != null) {
                            mScanPayCallback.onPaySuccess(currentPurchase,mSendProductSuccessResults);
                        }
                    }else{
                        LogProxy.d(TAG, "acknowledgePurchase fail,errocode:" + billingResult.getResponseCode()+",msg:"+billingResult.getDebugMessage());
                        AcquisitionTools.getInstance().collectNetWorkError(mContext,(currentPurchase!=null?currentPurchase.getOrderId():""),"113",billingResult.getResponseCode()+"",billingResult.getDebugMessage());
                        mGooglePayCallBack.onPayError(billingResult.getDebugMessage());
                        if(mScanPayCallback != null) {
                            mScanPayCallback.onPayError(billingResult.getDebugMessage());
                        }
                    }
                    if (isSupplyBill) {
                        supplementOrder();
                    }
                }
            };

            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否支持订阅商品
     *
     * @return
     */
    private boolean isSubscriptionsSupported() {
        // Asks the client synchronously whether subscriptions are supported; any response other
        // than OK counts as unsupported and is logged.
        BillingResult billingResult =
                billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {

            LogProxy.d(TAG, "current devices don't support subs");
        }

        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    //丢单补发，扫描队列未送达的商品并再次发上服务器
    private void supplementOrder() {
        // Does nothing when no query has built the queue or the queue is empty. Otherwise it takes
        // the head, restarts the retry budget and starts delivery.
        if (mConsumeDataQueue != null && mConsumeDataQueue.front != null) {
            mSendProductCount = 0;
            Purchase purchase = (Purchase) mConsumeDataQueue.dequeue();
            notifyServerToSendProductToThirdPart(purchase);
            // The analytics event uses the order id after sending has started.
            AcquisitionTools.getInstance().collectRechargeBehavior(mContext,"supplement","2",purchase.getOrderId());
        }
    }

    /**
     * Queues a leftover purchase and reports it as lost with code "114", sending the URL-encoded
     * toString as the message.
     */
    private void addOrderToQueen(Purchase purchase){
        try {
            mConsumeDataQueue.enqueue(purchase);
            //上报采集到的丢单
            String utf8 = URLEncoder.encode(purchase.toString(), "UTF-8");
            LogProxy.d(TAG, "purchase jsonstr utf8:" + utf8);
            AcquisitionTools.getInstance().collectRechargeBehavior(mContext,"supplement","1",purchase.getOrderId());
            AcquisitionTools.getInstance().collectNetWorkError(mContext,purchase.getOrderId(),"114","",utf8);

        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
    }

    /**
     * 查询已购买的商品，把未处理的订单加入补单队列
     */
    public void queryPurchases() {
        // Queries one-time purchases, and subscriptions when supported, synchronously from Play's
        // cache. Subscription results are added to the one-time list. Every PURCHASED item is
        // queued as leftover, and the first one is sent.
        try {
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);

            if (isSubscriptionsSupported()) {
                Purchase.PurchasesResult subscriptionResult =
                        billingClient.queryPurchases(BillingClient.SkuType.SUBS);
                if (subscriptionResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    purchasesResult.getPurchasesList().addAll(subscriptionResult.getPurchasesList());
                } else {

                    LogProxy.d(TAG, "Got an error response trying to query subscription purchases");
                    // A failed subscription query is reported with code "115", but the one-time
                    // results are still processed.
                    AcquisitionTools.getInstance().collectNetWorkError(mContext,"google_pay_queryinventory_api","115",subscriptionResult.getBillingResult().getResponseCode()+"",subscriptionResult.getBillingResult().getDebugMessage());
                }
            } else {

                LogProxy.d(TAG, "current devices don't support subs");
            }

            if (purchasesResult != null) {
                if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<Purchase> purchases = purchasesResult.getPurchasesList();
                    LogProxy.i(TAG, "queryPurchases purchases size = " + purchases.size());
                    if (purchases != null && purchases.size() > 0) {
                        // A fresh queue is built and supplement mode is set for every non-empty
                        // result, discarding anything left from an earlier query.
                        mConsumeDataQueue = new QueueLinked();
                        isSupplyBill = true;
                        for (Purchase purchase : purchases) {
                            LogProxy.i(TAG, "queryPurchases purchases = " + purchase.toString() + "purchases state:"+purchase.getPurchaseState());
                            //未消耗掉的，当做掉单，返给服务器验证
                            if (purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED) {
                                addOrderToQueen(purchase);
                            }
                        }
                        // Runs even when no item was PURCHASED; supplementOrder then finds an
                        // empty queue and does nothing.
                        supplementOrder();
                    }
                } else {

                    LogProxy.d(TAG, "Got an error response trying to query purchases");
                    AcquisitionTools.getInstance().collectNetWorkError(mContext,"google_pay_queryinventory_api","115",purchasesResult.getBillingResult().getResponseCode()+"",purchasesResult.getBillingResult().getDebugMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //结束支付
    public void onDestroy() {
        // Only the connection is ended; the client, callbacks, presenter and queue keep their
        // values until the next initGooglePay.
        LogProxy.d(TAG, "Destroying the billing.");

        // If the BillingClient was previously connected into the Google Play Store,
        // end the connection before trying to create a new one.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    /**
     * 根据商品Id获取该商品全部信息
     *
     * @param skuList
     * @param skuType
     * @param skuDetailsResponseCallback
     */
    public void querySkuDetailsAsync(List<String> skuList, String skuType, final SkuDetailsResponseCallback skuDetailsResponseCallback) {

        // Looks up details for several SKUs of one type and passes Play's result to the callback:
        // the list on OK, or the response code and debug message otherwise.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult,
                                             List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    LogProxy.d(TAG, "skudetailslist:" + skuDetailsList.toString());
                    skuDetailsResponseCallback.onSkuDetailsResponseSuccess(skuDetailsList);
                }else{
                    LogProxy.d(TAG, "querySkuDetailsAsync fail,errocode:" + billingResult.getResponseCode()+",msg:"+billingResult.getDebugMessage());
                    skuDetailsResponseCallback.onSkuDetailsResponseError(billingResult.getResponseCode(),billingResult.getDebugMessage());
                }
            }
        });
    }

    /***
     * 查询购买历史
     * @param skuType
     */
    private void queryPurchaseHistoryAsync(String skuType) {
        billingClient.queryPurchaseHistoryAsync(skuType, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
                // The response code is read but not used, and the callback has no other effect.
                billingResult.getResponseCode();
            }
        });
    }

    @Override
    public void createOrderSuccess(String sku, String payInfo, String skuType,String accountId) {
        // With an empty payInfo the method does nothing, so no flow starts and no callback fires.
        if (!"".equals(payInfo)) {
            // Only "subs" maps to a subscription; any other value, such as "inapp", "" or null,
            // becomes INAPP.
            String finalSkuType = "subs".equals(skuType) ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP;
            AcquisitionTools.getInstance().collectRechargeBehavior(mContext,"zhifu","2",SDKTools.getInstance().getRechargeOrderDetail().getAppOrderNumber()+","+finalSkuType);
            DialogUtil.dismissProgressDialog();
            try {
                // A context that is not an Activity throws ClassCastException here, which is only
                // logged, so the caller hears nothing.
                launchPaymentFlow((Activity) mContext, sku, finalSkuType,accountId, payInfo);
            } catch (Exception e) {
                e.printStackTrace();
                LogProxy.e(TAG, "launchPurchaseFlow exception:" + e.getMessage());
            }
        }
    }

    @Override
    public void onError(String result) {
        DialogUtil.dismissProgressDialog();
        LogProxy.i(TAG, "payment error,error msg:" + result);
        mGooglePayCallBack.onPayError(result);
        if(mScanPayCallback != null) {
            mScanPayCallback.onPayError(result);
        }

    }


    @Override
    public void sendProductSuccess(Map<String, String> result) {

        try {
            LogProxy.i(TAG, "callback success data:" + result.toString());
            // A "type" of "subs" gives SUBS; any other value or a missing key gives INAPP. The
            // result then decides whether the purchase is acknowledged or consumed.
            String skuType = (result.containsKey("type") ? result.get("type") : "").equals(BillingClient.SkuType.SUBS) ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP;
            mSendProductSuccessResults = result;
            // Writes into the server's map, so that map must be mutable; the same map reaches
            // onPaySuccess with "skuType" added.
            result.put("skuType", skuType);
            if (!isSupplyBill)
                AcquisitionTools.getInstance().collectRechargeBehavior(mContext,"zhifu","5",mPurchase.getOrderId()+","+skuType);
            else
                AcquisitionTools.getInstance().collectRechargeBehavior(mContext,"supplement","3",mPurchase.getOrderId()+","+skuType);
            DialogUtil.dismissProgressDialog();
            // Clearing the flag after a delivery succeeds means a simulated loss skips at most the
            // purchases before the next success.
            SpUtil.setStringValue(mContext,"SIMULATE_GOOGLEPAY_LOSE_ORDER","");

            if (skuType.equals(BillingClient.SkuType.INAPP)) {
                consumeAsync(mPurchase);
            } else {
                acknowledgePurchase(mPurchase);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendProductRequestFailed(String errorCode,String responseData,String orderId) {
        LogProxy.d(TAG, "send product fail");
        if(mPurchase != null) {
            SDKTools.getInstance().getRechargeOrderDetail();
            Map params =    new HashMap();
            params.put("ext3",mPurchase!=null?mPurchase.getOrderId():"");
            AcquisitionTools.getInstance().collectNetWorkError(mContext,orderId,"112",errorCode,responseData,params);
            notifyServerToSendProductToThirdPart(mPurchase);
        }
    }
}
