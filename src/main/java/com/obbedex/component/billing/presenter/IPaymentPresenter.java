package com.obbedex.component.billing.presenter;

import android.content.Context;

/**
 * Starts the pay server requests and routes their results to the Google Play flow.
 */
public interface IPaymentPresenter {
    void sendProduct(Context context, String orderData, String mode);

    void createOrder(Context context);
}
