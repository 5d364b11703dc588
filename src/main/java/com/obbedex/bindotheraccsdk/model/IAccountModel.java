package com.obbedex.bindotheraccsdk.model;

import android.content.Context;

import com.obbedex.http.callback.BaseResultCallbackListener;

/**
 * Binds the signed-in account to another sign-in (Facebook) on the account server.
 */
public interface IAccountModel {
    void accountBindFb(Context context, String facebookToken, BaseResultCallbackListener listener);
}
