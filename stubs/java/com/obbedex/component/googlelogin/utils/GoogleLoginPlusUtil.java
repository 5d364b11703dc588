// Stand-in for the maker's Google sign-in library (com.obbedex.component.googlelogin): its sign-in helper; signing
// out here signs out the account GoogleHelpSDK holds.
package com.obbedex.component.googlelogin.utils;

import com.obbedex.component.googlelogin.app.GoogleHelpSDK;

public class GoogleLoginPlusUtil {

    private static final GoogleLoginPlusUtil instance = new GoogleLoginPlusUtil();

    public static GoogleLoginPlusUtil getInstance() {
        return instance;
    }

    public void signOut() {
        GoogleHelpSDK.getInstance().signOut();
    }
}
