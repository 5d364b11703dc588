// Stand-in for the maker's Google sign-in library (com.obbedex.component.googlelogin) over Google sign-in, which
// is not available: signing in answers at once with the account of this install, as an unsigned id token in JWT
// form whose payload holds the account id, email and name (all made from the app's package and install time, the
// same on every sign-in of one install). The account stays signed in until signOut.
package com.obbedex.component.googlelogin.app;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.obbedex.component.googlelogin.utils.google.GoogleLoginCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GoogleHelpSDK {

    private static final GoogleHelpSDK instance = new GoogleHelpSDK();

    private volatile String signedInIdToken;

    public static GoogleHelpSDK getInstance() {
        return instance;
    }

    public void initGoogleLogin(Activity activity) {
    }

    public void googleLogin(Activity activity, GoogleLoginCallBack callBack) {
        String idToken = signedInIdToken;
        if (idToken == null) {
            try {
                idToken = idTokenFor(activity);
            } catch (JSONException e) {
                callBack.onGoogleLoginFail(e.getMessage());
                return;
            }
            signedInIdToken = idToken;
        }
        callBack.onGoogleLoginSuccess(idToken);
    }

    public void signOut() {
        signedInIdToken = null;
    }

    private static String idTokenFor(Context context) throws JSONException {
        String packageName = context.getPackageName();
        long installed;
        try {
            installed = context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
        } catch (Exception e) {
            installed = 0L;
        }
        BigInteger hash = new BigInteger(1, sha256(packageName + ":" + installed));
        String accountId = hash.mod(BigInteger.TEN.pow(21)).toString();
        String shortId = String.format("%08x", hash.intValue());
        JSONObject payload = new JSONObject()
                .put("iss", "stand-in")
                .put("aud", packageName)
                .put("sub", accountId)
                .put("email", "player." + shortId + "@" + packageName)
                .put("name", "Player " + shortId);
        return base64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64(payload.toString()) + ".";
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
