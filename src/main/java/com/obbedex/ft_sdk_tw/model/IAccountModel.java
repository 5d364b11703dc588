/*
 * Declares the account-server operations the SDK calls. Each takes a Context and reports through
 * the BaseResultCallbackListener it is given. Credentials, tokens and codes are passed as plain
 * Strings.
 */
package com.obbedex.ft_sdk_tw.model;

import android.content.Context;

import com.obbedex.ft_sdk_tw.event.BaseResultCallbackListener;

/**
 * The account server requests (passport): sign-in in its forms, registration, e-mail binding and password
 * recovery, account info and logout. Each answers its listener with its own request code.
 */
public interface IAccountModel {
    void login(Context context, String accountName, String accountPwd, BaseResultCallbackListener listener);

    /**
     * Takes a trial key in place of an account name and password.
     */
    void tryLogin(Context context, String tryKey, BaseResultCallbackListener listener);

    /**
     * Takes the same name and password pair as login.
     */
    void tryChange(Context context, String accountName, String accountPwd, BaseResultCallbackListener listener);

    void requestFacebookLogin(Context context, String accessToken, boolean isGameServiceReq, BaseResultCallbackListener listener);

    /**
     * Here the listener comes before isGameServiceReq, the reverse of requestFacebookLogin's
     * order.
     */
    void requestGoogleLogin(Context context, String token, BaseResultCallbackListener listener, boolean isGameServiceReq);

    /**
     * Registration takes a mail address along with the name and password.
     */
    void registerAccount(Context context, String accountName, String accountPwd, String mail, BaseResultCallbackListener listener);

    void getAccountInfo(Context context, BaseResultCallbackListener listener);

    void changeAccountPwd(Context context, String oldPwd, String newPwd, BaseResultCallbackListener listener);

    /**
     * Binding takes the verify code together with the email; confirmAccountBindEmailVerifyCode
     * below takes only the email.
     */
    void accountBindEmail(Context context, String verifyCode, String email, BaseResultCallbackListener listener);

    void confirmAccountBindEmailVerifyCode(Context context, String email, BaseResultCallbackListener listener);

    /**
     * The parameters mirror ParamsTools.getTwitterParamsMap: token, token secret, user id, user
     * name and flag.
     */
    void requestTwitterLogin(Context context, String oauthToken, String oauthTokenSecret, String userId, String userName,
                             boolean flag, BaseResultCallbackListener listener);

    /**
     * Takes a token rather than credentials.
     */
    void autoLogin(Context context, String token, BaseResultCallbackListener listener);

    void emailFindPsw(Context context, String email, BaseResultCallbackListener listener);

    /**
     * Takes the verify code, an email key and the new password.
     */
    void emailResetPsw(Context context, String verifyCode, String emailKey, String pwd, BaseResultCallbackListener listener);

    void logout(Context context, BaseResultCallbackListener listener);
}
