/*
 * Sends a password change to the service. It builds the shared parameter map, adds the old and new
 * passwords either encrypted with the app key or as plain fields depending on a domain setting,
 * and POSTs them to the changePwd endpoint. Every outcome reaches the caller's listener tagged
 * with 15 and the request URL. HTTP failures pass the status code, and failures without a response
 * pass "001".
 */
package com.obbedex.modifypwdsdk.model.impl;

import android.content.Context;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import com.obbedex.modifypwdsdk.model.IAccountModel;
import com.obbedex.modifypwdsdk.utils.ParamsTools;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AccountModelImpl implements IAccountModel {
	private final String TAG = AccountModelImpl.class.getSimpleName();
	
	@Override
	public void changeAccountPwd(Context context, String oldPwd, String newPwd,
			final BaseResultCallbackListener callbackListener) {
		Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);
		// Only the exact string "1" selects the encrypted fields oldPwdEd and newPwdEd; any other
		// value, null included, sends oldPwd and newPwd as given.
		if ("1".equals(BaseDomainUtility.getInstance().getUseEncryptPwd(context))){
			params.put("oldPwdEd", BaseSdkTools.getInstance().stringEncrypt(oldPwd, AppInfoData.getAppKey()));
			params.put("newPwdEd", BaseSdkTools.getInstance().stringEncrypt(newPwd, AppInfoData.getAppKey()));
		}else {
			params.put("oldPwd", oldPwd);
			params.put("newPwd", newPwd);
		}
		final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/changePwd.do";
		try {
			HttpUtility.getInstance().execute(HttpMethod.POST, url, params,
					new StringCallback() {
						@Override
						public void onError(Call call, Response response, Exception e) {
							// The status code becomes the error code text, so a 500 reply reports
							// "500".
							callbackListener.onError(call, String.valueOf(response.code()), e, 15, url);
						}

						@Override
						public void onError(Call call, Exception e) {
							callbackListener.onError(call, "001", e, 15, url);
						}

						@Override
						public void onResponse(String result) {
							callbackListener.onSuccess(result, 15, url);
						}
					});
		} catch (Exception e) {
			// A failure thrown by execute is logged and reaches callbackListener as "001", as
			// without an HTTP response.
			e.printStackTrace();
			LogProxy.e(TAG, e.getMessage());
			callbackListener.onError(null, "001", e, 15, url);
		}
	}

}
