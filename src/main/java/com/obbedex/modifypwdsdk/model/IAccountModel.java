package com.obbedex.modifypwdsdk.model;

import android.content.Context;

import com.obbedex.http.callback.BaseResultCallbackListener;

/**
 * The modify-password page's request to the account server.
 */
public interface IAccountModel {
    void changeAccountPwd(Context context, String oldPwd, String newPwd, BaseResultCallbackListener listener);
}
