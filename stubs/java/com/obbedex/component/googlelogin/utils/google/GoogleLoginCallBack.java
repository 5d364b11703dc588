// Stand-in for the maker's Google sign-in library (com.obbedex.component.googlelogin): the sign-in callback.
package com.obbedex.component.googlelogin.utils.google;

public interface GoogleLoginCallBack {

    void onGoogleLoginSuccess(String accessToken);

    void onGoogleLoginFail(String message);

    void onGameLoginSuccess();

    void onGameLoginFail(String errorMessage);
}
