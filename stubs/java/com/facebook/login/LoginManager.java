// Stand-in for the Facebook SDK's com.facebook.login.LoginManager: a sign-in that needs no Facebook app. Signing in
// answers at once through the callback registered last, with an access token whose user id and token come from the
// app's package and install time (the same on every sign-in of one install), and makes it the current token. The token
// starts with its user id and "|", so the stand-in account server can tell whose it is, as Facebook would tell it.
// Tests set LoginManager.cancel to have sign-in answer onCancel instead.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;

public class LoginManager {

    /** For tests: while true, sign-in is cancelled by the "user". */
    public static volatile boolean cancel;

    private static final LoginManager instance = new LoginManager();

    private volatile FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> answer = callback;
        if (answer == null) {
            return;
        }
        if (activity == null) {
            answer.onError(new FacebookException("cannot sign in without an activity"));
            return;
        }
        if (cancel) {
            answer.onCancel();
            return;
        }
        String install = activity.getPackageName() + ":" + firstInstallTime(activity);
        String userId = new BigInteger(1, sha256("user:" + install)).mod(BigInteger.valueOf(9).multiply(BigInteger.TEN.pow(14)))
                .add(BigInteger.TEN.pow(14)).toString();
        String token = userId + "|" + String.format("%064x", new BigInteger(1, sha256("token:" + install)));
        AccessToken accessToken = new AccessToken(token, userId);
        AccessToken.setCurrentAccessToken(accessToken);
        answer.onSuccess(new LoginResult(accessToken));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private static long firstInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0L;
        }
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
