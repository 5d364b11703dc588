/*
 * Sends the SDK's account requests as POSTs to fixed paths under the domain from
 * BaseDomainUtility.getServiceSDKDomain. These cover password, trial and third-party logins,
 * registration, password and email operations, account info and logout. Each method starts from
 * the shared map that ParamsTools.getFoundationParamsMap or a sibling builder returns, adds its
 * own fields and hands the map to HttpUtility. The exception is registerAccount, which builds its
 * request through OkHttpUtils with explicit timeouts. Every outcome reaches the caller's
 * BaseResultCallbackListener tagged with a fixed int chosen per method and with the request URL.
 * Where a password is sent, the getUseEncryptPwd flag picks between a plain field and one
 * encrypted with the app key.
 */
package com.obbedex.ft_sdk_tw.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.tools.ParamsTools;
import com.obbedex.ft_sdk_tw.event.BaseResultCallbackListener;
import com.obbedex.ft_sdk_tw.model.IAccountModel;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import com.obbedex.http.utils.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AccountModelImpl implements IAccountModel {
    final String time = String.valueOf(System.currentTimeMillis());
    private final String TAG = AccountModelImpl.class.getSimpleName();

    /**
     * 登录请求
     */
    @Override
    public void login(final Context mContext, String account_name, String account_pwd,
                      final BaseResultCallbackListener callbackListener) {

        // Every foundation-based request here starts from this map and puts its own fields on top.
        // By the Map contract, a per-call key with the same name as a foundation key replaces that
        // value.
        Map<String, String> requestParamsMap =
                ParamsTools.getInstance().getFoundationParamsMap(mContext);

        // The name is trimmed before sending, so " alice " is sent as "alice". A null account_name
        // throws here, before the try, so the listener is not called and the exception reaches the
        // caller.
        requestParamsMap.put("pp", account_name.trim());//获取用户名
        // Only the exact string "1" selects the encrypted branch; any other value, null included,
        // sends the password as given. Exactly one of pwdEd and pwd is put, never both. The
        // encrypted form depends on both the password and AppInfoData.getAppKey().
        if ("1".equals(BaseDomainUtility.getInstance().getUseEncryptPwd(mContext))) {
            requestParamsMap.put("pwdEd", BaseSdkTools.getInstance().stringEncrypt(account_pwd, AppInfoData.getAppKey()));
        } else {
            requestParamsMap.put("pwd", account_pwd); // 设置密码
        }

        // The URL is final so the anonymous callback can capture it and hand it back to the
        // listener in each of its overrides. It is built outside the try, so an exception from
        // getServiceSDKDomain goes to the caller rather than the listener.
        final String requestUrl = BaseDomainUtility.getInstance().getServiceSDKDomain(mContext)
                + "/gf/pp/sdk/login.do";

        try {

            // HttpUtility sends the POST. The StringCallback's three overrides map its outcomes
            // onto the listener, and each one tags its result with the request code 8 and
            // requestUrl.
            HttpUtility.getInstance().execute(HttpMethod.POST, requestUrl,
                    requestParamsMap, new StringCallback() {
                        // This overload carries a Response, so err_code becomes the HTTP status as
                        // text; a status of 404, for example, reaches the listener as "404".
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            callbackListener.onError(call, String.valueOf(response.code()), e, 8, requestUrl);
                        }

                        // With no Response there is no status to report, so the fixed "001" is
                        // sent as err_code. The catch block below uses the same value, so
                        // listeners see one code for both cases.
                        @Override
                        public void onError(Call call, Exception e) {
                            callbackListener.onError(call, "001", e, 8, requestUrl);
                        }


                        @Override
                        public void onResponse(String response) {

                            callbackListener.onSuccess(response, 8, requestUrl);
                        }

                    });

        } catch (Exception e) {
            // An exception thrown by execute itself lands here and reaches the listener as "001",
            // as without a Response.
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
            // The Call argument is null on this path, so onError implementations must not assume
            // they have a Call to cancel or inspect.
            callbackListener.onError(null, "001", e, 8, requestUrl);
        }

    }

    /***
     * 试玩登录
     *
     * @param mContext
     * @param tryKey
     * @param callbackListener
     */
    @Override
    public void tryLogin(final Context mContext, String tryKey, final BaseResultCallbackListener callbackListener) {
        Map<String, String> requestParamsMap =
                ParamsTools.getInstance().getFoundationParamsMap(mContext);

        // tryKey is put as given, with no empty check, unlike token in autoLogin. A null value is
        // simply stored in the map.
        requestParamsMap.put("trykey", tryKey);
        // The channel is added only here and in registerAccount; the other requests in this class
        // rely on the foundation map alone.
        requestParamsMap.put("channel", AppInfoData.getChannel());

        final String requestUrl = BaseDomainUtility.getInstance().getServiceSDKDomain(mContext)
                + "/gf/pp/sdk/trylogin.do";

        try {

            // Same callback mapping as login, with every outcome tagged 43.
            HttpUtility.getInstance().execute(HttpMethod.POST, requestUrl,
                    requestParamsMap, new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            callbackListener.onError(call, String.valueOf(response.code()), e, 43, requestUrl);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            callbackListener.onError(call, "001", e, 43, requestUrl);
                        }


                        @Override
                        public void onResponse(String response) {

                            callbackListener.onSuccess(response, 43, requestUrl);
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
            callbackListener.onError(null, "001", e, 43, requestUrl);
        }
    }

    /**
     * 试玩换绑
     *
     * @param account_name
     * @param account_pwd
     * @param callbackListener
     */
    @Override
    public void tryChange(final Context mContext, String account_name, String account_pwd, final BaseResultCallbackListener callbackListener) {
        Map<String, String> requestParamsMap =
                ParamsTools.getInstance().getFoundationParamsMap(mContext);

        // The new name is sent untrimmed, unlike pp in login and registerAccount, and goes under
        // newPp instead of pp.
        requestParamsMap.put("newPp", account_name);
        // Same encryption switch as login, but the password goes under newPwdEd when the flag is
        // "1" and under newPwd otherwise.
        if ("1".equals(BaseDomainUtility.getInstance().getUseEncryptPwd(mContext))) {
            requestParamsMap.put("newPwdEd", BaseSdkTools.getInstance().stringEncrypt(account_pwd, AppInfoData.getAppKey()));
        } else {
            requestParamsMap.put("newPwd", account_pwd);
        }
        final String requestUrl = BaseDomainUtility.getInstance().getServiceSDKDomain(mContext)
                + "/gf/pp/sdk/trychange.do";

        try {

            // Same callback mapping as login, with every outcome tagged 44.
            HttpUtility.getInstance().execute(HttpMethod.POST, requestUrl,
                    requestParamsMap, new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            callbackListener.onError(call, String.valueOf(response.code()), e, 44, requestUrl);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            callbackListener.onError(call, "001", e, 44, requestUrl);
                        }


                        @Override
                        public void onResponse(String response) {

                            callbackListener.onSuccess(response, 44, requestUrl);
                        }

                    });

        } catch (Exception e) {
            // In this method the exception is only forwarded, not printed or logged. The listener
            // gets a null Call and "001".
            callbackListener.onError(null, "001", e, 44, requestUrl);
        }
    }

    /**
     * Facebook登录请求
     *
     * @param accesstoken
     * @param isGameServiceReq
     */
    @Override
    public void requestFacebookLogin(Context mContext, String accesstoken, boolean isGameServiceReq, final BaseResultCallbackListener listener) {

        // Every field of this request, including the access token and isGameServiceReq, comes from
        // getFacebookParamsMap; nothing is added in this method.
        Map<String, String> requestParamsMap = ParamsTools.getInstance()
                .getFacebookParamsMap(mContext, accesstoken, isGameServiceReq);
        final String requestUrl = BaseDomainUtility.getInstance().getServiceSDKDomain(mContext)
                + "/gf/pp/sdk/facebooklogin.do";

        try {

            // Same callback mapping as login, with every outcome tagged 51.
            HttpUtility.getInstance().execute(HttpMethod.POST, requestUrl,
                    requestParamsMap, new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            listener.onError(call, String.valueOf(response.code()), e, 51, requestUrl);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            listener.onError(call, "001", e, 51, requestUrl);
                        }


                        @Override
                        public void onResponse(String response) {

                            listener.onSuccess(response, 51, requestUrl);
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
            listener.onError(null, "001", e, 51, requestUrl);
        }

    }

    /**
     * Google登录请求
     *
     * @param token
     */
    @Override
    public void requestGoogleLogin(Context context, String token, final BaseResultCallbackListener callbackListener, final boolean isGameServiceReq) {

        /*
         * 组装请求参数
         */
        Map<String, String> requestParams = ParamsTools.getInstance().getGoogleParamsMap(context, token, isGameServiceReq);

        // The parameters come wholly from getGoogleParamsMap. Here the listener comes before
        // isGameServiceReq in the signature, the reverse of requestFacebookLogin, so positional
        // calls must follow each method's own order.
        final String requestUrl = BaseDomainUtility.getInstance().getServiceSDKDomain(context)
                + "/gf/pp/sdk/googlelogin.do";

        try {

            // Same callback mapping as login, with every outcome tagged 52.
            HttpUtility.getInstance().execute(HttpMethod.POST, requestUrl,
                    requestParams, new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            callbackListener.onError(call, String.valueOf(response.code()), e, 52, requestUrl);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            callbackListener.onError(call, "001", e, 52, requestUrl);
                        }


                        @Override
                        public void onResponse(String response) {
                            // Of the success paths in this class, only this one writes a log line
                            // before it forwards the body.
                            LogProxy.i(TAG, "requestGoogleLogin : onResponse");
                            callbackListener.onSuccess(response, 52, requestUrl);
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
            callbackListener.onError(null, "001", e, 52, requestUrl);
        }


    }

    /**
     * 注册请求
     *
     * @param mContext
     * @param account_pwd
     * @param mail
     */
    @Override
    public void registerAccount(final Context mContext, String account_name, String account_pwd, String mail,
                                final BaseResultCallbackListener callbackListener) {
        Map<String, String> requestParamsMap =
                ParamsTools.getInstance().getFoundationParamsMap(mContext);

        // As in login, the name is trimmed, and a null name throws before the try.
        requestParamsMap.put("pp", account_name.trim());//获取用户名
        // Same encryption switch as login, with the password under pwdEd or pwd.
        if ("1".equals(BaseDomainUtility.getInstance().getUseEncryptPwd(mContext))) {
            requestParamsMap.put("pwdEd", BaseSdkTools.getInstance().stringEncrypt(account_pwd, AppInfoData.getAppKey()));
        } else {
            requestParamsMap.put("pwd", account_pwd); // 设置密码
        }
        // The email is put as given, with no empty check. The channel follows, as in tryLogin.
        requestParamsMap.put("email", mail);
        requestParamsMap.put("channel", AppInfoData.getChannel());

        final String requestUrl = BaseDomainUtility.getInstance().getServiceSDKDomain(mContext)
                + "/gf/pp/sdk/register.do";

        // This request bypasses HttpUtility and builds its POST through OkHttpUtils, so read,
        // write and connect each get the explicit value 20000L. The callbacks still follow login's
        // mapping, with every outcome tagged 3.
        try {


            /*
             * 注册请求手动调整超时时间
             */

            OkHttpUtils
                    .getInstance()
                    .post()
                    .url(requestUrl)
                    .params(requestParamsMap)
                    .build()
                    .readTimeOut(20000L)
                    .writeTimeOut(20000L)
                    .connTimeOut(20000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            callbackListener.onError(call, String.valueOf(response.code()), e, 3, requestUrl);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            callbackListener.onError(call, "001", e, 3, requestUrl);
                        }


                        @Override
                        public void onResponse(String response) {

                            callbackListener.onSuccess(response, 3, requestUrl);
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
            callbackListener.onError(null, "001", e, 3, requestUrl);
        }

    }

    @Override
    public void getAccountInfo(Context mContext, final BaseResultCallbackListener callbackListener) {
        // No fields are added beyond the foundation map. The only input here is the context, and
        // every outcome is tagged 16.
        Map<String, String> requestParamsMap =
                ParamsTools.getInstance().getFoundationParamsMap(mContext);
        final String requestUrl = BaseDomainUtility.getInstance().getServiceSDKDomain(mContext)
                + "/gf/pp/sdk/info.do";

        try {

            HttpUtility.getInstance().execute(HttpMethod.POST, requestUrl,
                    requestParamsMap, new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            callbackListener.onError(call, String.valueOf(response.code()), e, 16, requestUrl);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            callbackListener.onError(call, "001", e, 16, requestUrl);
                        }


                        @Override
                        public void onResponse(String response) {

                            callbackListener.onSuccess(response, 16, requestUrl);
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
            callbackListener.onError(null, "001", e, 16, requestUrl);
        }
    }

    @Override
    public void changeAccountPwd(Context mContext, String account_oldPwd,
                                 String account_newPwd, final BaseResultCallbackListener callbackListener) {
        Map<String, String> requestParamsMap =
                ParamsTools.getInstance().getFoundationParamsMap(mContext);
        // Both passwords follow one switch. With "1", both go encrypted as oldPwdEd and newPwdEd;
        // otherwise both go plain as oldPwd and newPwd. The two forms are never mixed in one
        // request.
        if ("1".equals(BaseDomainUtility.getInstance().getUseEncryptPwd(mContext))) {
            requestParamsMap.put("oldPwdEd", BaseSdkTools.getInstance().stringEncrypt(account_oldPwd, AppInfoData.getAppKey()));//设置旧密码
            requestParamsMap.put("newPwdEd", BaseSdkTools.getInstance().stringEncrypt(account_newPwd, AppInfoData.getAppKey())); // 设置新密码
        } else {
            requestParamsMap.put("oldPwd", account_oldPwd);//设置旧密码
            requestParamsMap.put("newPwd", account_newPwd); // 设置新密码
        }

        final String requestUrl = BaseDomainUtility.getInstance().getServiceSDKDomain(mContext)
                + "/gf/pp/sdk/changePwd.do";

        try {

            // Same callback mapping as login, with every outcome tagged 15.
            HttpUtility.getInstance().execute(HttpMethod.POST, requestUrl,
                    requestParamsMap, new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            callbackListener.onError(call, String.valueOf(response.code()), e, 15, requestUrl);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            callbackListener.onError(call, "001", e, 15, requestUrl);
                        }


                        @Override
                        public void onResponse(String response) {

                            callbackListener.onSuccess(response, 15, requestUrl);
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
            callbackListener.onError(null, "001", e, 15, requestUrl);
        }
    }

    /**
     * 账号绑定邮箱
     *
     * @param mContext
     * @param verifyCode
     * @param emailKey
     * @param callbackListener
     */
    @Override
    public void accountBindEmail(Context mContext, String verifyCode, String emailKey, final BaseResultCallbackListener callbackListener) {
        Map<String, String> requestParamsMap =
                ParamsTools.getInstance().getFoundationParamsMap(mContext);
        // emailKey is sent under the key "email" here, while emailResetPsw sends its emailKey
        // under "emailKey". verifyCode keeps the same key in both methods.
        requestParamsMap.put("email", emailKey);
        requestParamsMap.put("verifyCode", verifyCode);
        final String requestUrl = BaseDomainUtility.getInstance().getServiceSDKDomain(mContext)
                + "/gf/pp/sdk/emailBind.do";

        try {

            // Same callback mapping as login, with every outcome tagged 45.
            HttpUtility.getInstance().execute(HttpMethod.POST, requestUrl,
                    requestParamsMap, new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            callbackListener.onError(call, String.valueOf(response.code()), e, 45, requestUrl);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            callbackListener.onError(call, "001", e, 45, requestUrl);
                        }


                        @Override
                        public void onResponse(String response) {

                            callbackListener.onSuccess(response, 45, requestUrl);
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
            callbackListener.onError(null, "001", e, 45, requestUrl);
        }
    }

    /***
     * 获取验证玛
     */
    @Override
    public void confirmAccountBindEmailVerifyCode(Context mContext, String emailKey, final BaseResultCallbackListener callbackListener) {
        Map<String, String> requestParamsMap =
                ParamsTools.getInstance().getFoundationParamsMap(mContext);
        requestParamsMap.put("email", emailKey);
        // gp is the fixed string "1", also sent by emailFindPsw. The email is put as given, with
        // no empty check.
        requestParamsMap.put("gp", "1");
        final String requestUrl = BaseDomainUtility.getInstance().getServiceSDKDomain(mContext)
                + "/gf/pp/sdk/emailBindKey.do";

        try {

            // Posts to emailBindKey.do, with every outcome tagged 59.
            HttpUtility.getInstance().execute(HttpMethod.POST, requestUrl,
                    requestParamsMap, new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            callbackListener.onError(call, String.valueOf(response.code()), e, 59, requestUrl);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            callbackListener.onError(call, "001", e, 59, requestUrl);
                        }


                        @Override
                        public void onResponse(String response) {

                            callbackListener.onSuccess(response, 59, requestUrl);
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
            callbackListener.onError(null, "001", e, 59, requestUrl);
        }
    }

    /**
     * Twitter登录请求
     *
     */
    @Override
    public void requestTwitterLogin(final Context context, String oauth_token, String oauth_token_secret,
                                    String user_id, String username, boolean flag,
                                    final BaseResultCallbackListener listener) {

        // The OAuth token, its secret, the user id, the username and the flag all pass to
        // getTwitterParamsMap unchecked; this method adds nothing to the map.
        Map<String, String> requestParamsMap = ParamsTools.getInstance()
                .getTwitterParamsMap(context, oauth_token, oauth_token_secret, user_id, username, flag);
        final String requestUrl = BaseDomainUtility.getInstance().getServiceSDKDomain(context)
                + "/gf/pp/sdk/twitterlogin.do";

        try {

            // Same callback mapping as login, with every outcome tagged 62.
            HttpUtility.getInstance().execute(HttpMethod.POST, requestUrl,
                    requestParamsMap, new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            listener.onError(call, String.valueOf(response.code()), e, 62, requestUrl);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            listener.onError(call, "001", e, 62, requestUrl);
                        }

                        @Override
                        public void onResponse(String response) {

                            listener.onSuccess(response, 62, requestUrl);
                        }

                    });

        } catch (Exception e) {
            // As in tryChange, the exception is only forwarded to the listener, with a null Call
            // and "001".
            listener.onError(null, "001", e, 62, requestUrl);
        }

    }

    /**
     * 用途：自动登入
     */
    @Override
    public void autoLogin(Context context, String token,
                          final BaseResultCallbackListener listener) {

        Map<String, String> requestParamsMap =
                ParamsTools.getInstance().getFoundationParamsMap(context);

        // TextUtils.isEmpty is true for both null and "". Without a token, the request carries the
        // foundation parameters only and has no token key at all.
        if (!TextUtils.isEmpty(token)) {
            requestParamsMap.put("token", token);
        }

        try {
            // Here the URL is built inside the try, so an exception from getServiceSDKDomain is
            // caught, logged and answered to the listener (with no URL) instead of reaching the
            // caller.
            final String requestUrl = BaseDomainUtility.getInstance().getServiceSDKDomain(context)
                    + "/gf/pp/sdk/autoLogin.do";
            // Same callback mapping as login, with every outcome tagged 9.
            HttpUtility.getInstance().execute(HttpMethod.POST, requestUrl,
                    requestParamsMap, new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            listener.onError(call, String.valueOf(response.code()), e, 9, requestUrl);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            listener.onError(call, "001", e, 9, requestUrl);
                        }


                        @Override
                        public void onResponse(String response) {

                            listener.onSuccess(response, 9, requestUrl);
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
            listener.onError(null, "001", e, 9, null);
        }

    }

    /**
     * 请求邮箱找回密码
     */
    @Override
    public void emailFindPsw(Context context, String emailValue, final BaseResultCallbackListener listener) {

        Map<String, String> requestParamsMap =
                ParamsTools.getInstance().getFoundationParamsMap(context);
        // The email value goes under pp, the key login uses for the account name, and the fixed gp
        // "1" is added next to it.
        requestParamsMap.put("pp", emailValue);
        requestParamsMap.put("gp", "1");
        final String requestUrl = BaseDomainUtility.getInstance().getServiceSDKDomain(context)
                + "/gf/pp/sdk/emailFindPwd.do";
        try {
            // Same callback mapping as login, with every outcome tagged 46.
            HttpUtility.getInstance().execute(HttpMethod.POST, requestUrl,
                    requestParamsMap, new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            listener.onError(call, String.valueOf(response.code()), e, 46, requestUrl);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            listener.onError(call, "001", e, 46, requestUrl);
                        }


                        @Override
                        public void onResponse(String response) {

                            listener.onSuccess(response, 46, requestUrl);
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
            listener.onError(null, "001", e, 46, requestUrl);
        }
    }

    /**
     * 请求邮箱重置密码
     */
    @Override
    public void emailResetPsw(Context context, String verifyCode, String emailKey,
                              String accountPws, final BaseResultCallbackListener listener) {

        Map<String, String> requestParamsMap =
                ParamsTools.getInstance().getFoundationParamsMap(context);
        // Each of the three fields is added only when non-empty. A blank verifyCode, for example,
        // means no verifyCode key is sent at all, rather than an empty value.
        if (!TextUtils.isEmpty(emailKey)) {
            requestParamsMap.put("emailKey", emailKey);
        }
        if (!TextUtils.isEmpty(verifyCode)) {
            requestParamsMap.put("verifyCode", verifyCode);
        }
        // With an empty accountPws the encryption flag is never read, and neither pwd nor pwdEd is
        // sent. Otherwise the same switch as login applies.
        if (!TextUtils.isEmpty(accountPws)) {
            if ("1".equals(BaseDomainUtility.getInstance().getUseEncryptPwd(context))) {
                requestParamsMap.put("pwdEd", BaseSdkTools.getInstance().stringEncrypt(accountPws, AppInfoData.getAppKey()));
            } else {
                requestParamsMap.put("pwd", accountPws);
            }
        }

        final String requestUrl = BaseDomainUtility.getInstance().getServiceSDKDomain(context)
                + "/gf/pp/sdk/emailResetPwd.do";
        try {

            // Same callback mapping as login, with every outcome tagged 10.
            HttpUtility.getInstance().execute(HttpMethod.POST, requestUrl,
                    requestParamsMap, new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            listener.onError(call, String.valueOf(response.code()), e, 10, requestUrl);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            listener.onError(call, "001", e, 10, requestUrl);
                        }


                        @Override
                        public void onResponse(String response) {

                            listener.onSuccess(response, 10, requestUrl);
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
            listener.onError(null, "001", e, 10, requestUrl);
        }

    }

    /**
     * 注销登陆信息
     *
     * @param listener
     */
    @Override
    public void logout(Context context, final BaseResultCallbackListener listener) {
        // Only the foundation parameters are posted. Nothing local is cleared by this method; it
        // only sends the request to logout.do.
        Map<String, String> requestParamsMap =
                ParamsTools.getInstance().getFoundationParamsMap(context);
        final String requestUrl = BaseDomainUtility.getInstance().getServiceSDKDomain(context)
                + "/gf/pp/sdk/logout.do";
        try {

            // Same callback mapping as login, with every outcome tagged 12.
            HttpUtility.getInstance().execute(HttpMethod.POST, requestUrl,
                    requestParamsMap, new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            listener.onError(call, String.valueOf(response.code()), e, 12, requestUrl);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            listener.onError(call, "001", e, 12, requestUrl);
                        }

                        @Override
                        public void onResponse(String response) {

                            listener.onSuccess(response, 12, requestUrl);
                        }

                    });

        } catch (Exception e) {
            // The exception is forwarded without printing or logging, with a null Call and "001".
            listener.onError(null, "001", e, 12, requestUrl);
        }
    }
}
