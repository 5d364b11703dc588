package com.obbedex.component.billing.model;

import android.content.Context;

import com.obbedex.http.callback.BaseResultCallbackListener;

/**
 * The pay server requests: order creation and product delivery.
 */
public interface IPaymentModel {
    void sendProduct(Context context, BaseResultCallbackListener listener, String orderData, String mode);

    void createOrder(Context context, BaseResultCallbackListener listener);
}
