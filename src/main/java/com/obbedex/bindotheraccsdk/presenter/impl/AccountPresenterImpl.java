/*
 * Runs the Facebook bind flow for a view. accountBindFb hands the token to the model with this
 * presenter as the listener, and the model calls back onSuccess or onError. Both callbacks first
 * log out of the Facebook helper. They then show success, the server's message or the network
 * error view. Server-side and transport failures are passed to the acquisition tools for
 * reporting.
 */
package com.obbedex.bindotheraccsdk.presenter.impl;

import android.content.Context;

import com.zaltador.collect.tools.AcquisitionTools;
import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.INetExceptionView;
import com.obbedex.bindotheraccsdk.model.IAccountModel;
import com.obbedex.bindotheraccsdk.model.impl.AccountModelImpl;
import com.obbedex.bindotheraccsdk.presenter.IAccountPresenter;
import com.obbedex.fb.FBHelper;
import com.obbedex.ft_fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.bean.BackResultBean;
import com.obbedex.http.callback.BaseResultCallbackListener;

import okhttp3.Call;

public class AccountPresenterImpl implements IAccountPresenter, BaseResultCallbackListener {

    private final String TAG = AccountPresenterImpl.class.getSimpleName();

    /**
     * The model is created here rather than passed in, so every presenter instance talks to its
     * own AccountModelImpl.
     */
    private IAccountModel iAccountModel = new AccountModelImpl();

    private IBaseView iBaseView;

    Context context;

    public AccountPresenterImpl(Context context, IBaseView iBaseView) {
        this.iBaseView = iBaseView;
        this.context = context;
    }

    @Override
    public void onSuccess(Object response, int functions, String url) {
        try {
            FBHelper.getDefaultInstance().logout();
            LogProxy.i(TAG, "onSuccess: " + response.toString());
            // The response must be a JSON string; a failed cast or parse lands in the catch below,
            // and that exception's message is shown as the error.
            BackResultBean backResultBean = JSON.parseObject((String) response, BackResultBean.class);
            switch (backResultBean.getCode()) {
                // A code of 0 means success, but only function 1 (the bind) shows it; a code of 0
                // for any other function number does nothing.
                case 0:
                    if (functions == 1) {
                        iBaseView.showSuccess();
                    }
                    break;

                // Any other code shows the server's message and reports the code as text, so a
                // code of 5 is reported as "5".
                default:
                    iBaseView.showError(backResultBean.getMsg());
                    integrationErrorReporting(url, String.valueOf(backResultBean.getCode()), backResultBean.getMsg());
                    break;
            }
        } catch (Exception e) {
            LogProxy.e(TAG, e.getMessage());
            iBaseView.showError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Call call, String code, Exception e, int functions, String url) {
        try {
            FBHelper.getDefaultInstance().logout();
            ((INetExceptionView) iBaseView).showNetExceptionView();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // These calls sit outside the try, so the error is reported even when the view cannot show
        // the network view.
        AcquisitionTools.getInstance().collectErrorToEventHelper(context, functions, e.getMessage());
        AcquisitionTools.getInstance().collectNetWorkError(context, url, "3", code, e.getMessage());
    }

    @Override
    public void accountBindFb(Context context, String facebookToken) {
        iAccountModel.accountBindFb(context, facebookToken, this);
    }

    /**
     * 接口错误上报
     * @param path  error request path
     */
    private void integrationErrorReporting(String path, String code, String msg) {
        // Server-side error codes are reported under category "98", while onError reports
        // transport failures under "3".
        AcquisitionTools.getInstance().collectNetWorkError(context, path, "98", code, msg);
    }

}
