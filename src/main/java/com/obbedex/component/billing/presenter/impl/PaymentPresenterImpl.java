/*
 * Connects the payment flow to the server model. It asks PaymentModelImpl to create orders or
 * report purchases, acts as that model's listener itself, and routes replies back to the
 * IGooglePay object it was given. Replies are told apart by request code: 78 for order creation,
 * 79 for purchase reporting. A reply body is parsed as a BackResultBean, and a code of 0 takes the
 * success path. Failures go to IGooglePay or GooglePayHelper, and order-creation failures are also
 * recorded through AcquisitionTools as network errors.
 */
package com.obbedex.component.billing.presenter.impl;

import android.content.Context;

import com.zaltador.collect.tools.AcquisitionTools;
import com.obbedex.component.billing.app.GooglePayHelper;
import com.obbedex.component.billing.app.IGooglePay;
import com.obbedex.component.billing.model.IPaymentModel;
import com.obbedex.component.billing.model.impl.PaymentModelImpl;
import com.obbedex.component.billing.presenter.IPaymentPresenter;
import com.obbedex.component.billing.utils.SDKTools;
import com.obbedex.ft_fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.bean.BackResultBean;
import com.obbedex.http.callback.BaseResultCallbackListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PaymentPresenterImpl implements IPaymentPresenter, BaseResultCallbackListener {
    private static final String TAG = PaymentPresenterImpl.class.getSimpleName();
    private IPaymentModel paymentModel;
    private IGooglePay googlePayUtils;
    private String subsId;
    private Context context;

    /**
     * The model is always a new PaymentModelImpl, and the stored context is used for the
     * network-error reports sent from the callbacks.
     */
    public PaymentPresenterImpl(Context context, IGooglePay googlePay) {
        this.context = context;
        this.googlePayUtils = googlePay;
        paymentModel = new PaymentModelImpl();
    }

    @Override
    public void sendProduct(final Context context, String orderId, String mode) {
        paymentModel.sendProduct(context, this, orderId, mode);
    }

    @Override
    public void createOrder(Context context) {
        paymentModel.createOrder(context, this);
    }

    /**
     * The object is cast to String, so a non-string body, a parse failure or any exception thrown
     * while handling the reply lands in the catch block.
     */
    @Override
    public void onSuccess(Object object, int requestCode, String url) {
        LogProxy.d(TAG, "onSuccess:" + object);
        BackResultBean bean = null;
        try {
            bean = JSON.parseObject((String) object, BackResultBean.class);
            switch (requestCode) {
                case 78:
                    if (bean.getCode() == 0) {
                        // The obj field is itself a JSON string holding the order details. Values
                        // are read with String.valueOf, so a missing payInfo, productId or
                        // accountId arrives as the text "null", while a missing type becomes an
                        // empty string.
                        Map<String, String> map = JSON.parseObject(bean.getObj(), Map.class);
                        if (map != null) {
                            String payInfo = String.valueOf(map.get("payInfo"));
                            String productId = String.valueOf(map.get("productId"));
                            Object typeObj = map.get("type");
                            String accountid = String.valueOf(map.get("accountId"));
                            String type = typeObj == null ? "" : typeObj.toString();
                            LogProxy.i(TAG, "payInfo = " + payInfo + "; productId = " + productId + ",type =" + type + ",accountId =" + accountid);
                            googlePayUtils.createOrderSuccess(productId,payInfo,type,accountid);
                        } else {
                            // A success code with no order details is still an error. It is
                            // recorded as type 110 with the server code, a fixed message and the
                            // app order number as ext3.
                            googlePayUtils.onError(bean.getMsg());
                            Map<String, String> extParamMap = new HashMap<String, String>();
                            extParamMap.put("ext3", SDKTools.getInstance().getRechargeOrderDetail().getAppOrderNumber());
                            AcquisitionTools.getInstance().collectNetWorkError(context, url, "110", String.valueOf(bean.getCode()), "payinfo is null", extParamMap);
                        }
                    } else {
                        googlePayUtils.onError(bean.getMsg());
                        Map<String, String> extParamMap = new HashMap<String, String>();
                        extParamMap.put("ext3", SDKTools.getInstance().getRechargeOrderDetail().getAppOrderNumber());
                        AcquisitionTools.getInstance().collectNetWorkError(context, url, "110", String.valueOf(bean.getCode()), bean.getMsg(), extParamMap);
                    }
                    break;
                case 79:
                    if (bean.getCode() == 0) {
                        // The parsed details map is handed on as is, even when it is null.
                        Map<String, String> map = JSON.parseObject(bean.getObj(), Map.class);
                        googlePayUtils.sendProductSuccess(map);
                    } else {
                        // Failed purchase reporting goes to GooglePayHelper, not to the IGooglePay
                        // object.
                        GooglePayHelper.getInstance().sendProductRequestFailed(String.valueOf(bean.getCode()), bean.getMsg(), url);
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception notifies IGooglePay and records type 110 for order creation or 112
            // otherwise, with an empty server code.
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
            googlePayUtils.onError(e.getMessage());
            AcquisitionTools.getInstance().collectNetWorkError(context, url, (requestCode == 78 ? "110" : "112"), "", e.getMessage());
        }

    }

    @Override
    public void onError(Call call, String errorCode, Exception e, int requestCode, String url) {
        // For transport failures, order creation errors go to IGooglePay and are recorded as type
        // 110. Every other request code goes to GooglePayHelper, with an empty message when no
        // exception is given.
        switch (requestCode) {
            case 78:
                googlePayUtils.onError(e.getMessage());
                AcquisitionTools.getInstance().collectNetWorkError(context, url, "110", String.valueOf(errorCode),e.getMessage());
                break;
            default:
                String msg = e != null ? e.getMessage() : "";
                GooglePayHelper.getInstance().sendProductRequestFailed(String.valueOf(errorCode), msg, url);
                break;
        }
    }
}
