// Stand-in for the maker's user service SDK (com.gf.sdk.client.usdk) that the in-game browser signs in with:
// the callback for an access token the service refuses.
package com.gf.sdk.client.usdk;

public interface IUSdkCallback {
    void onAccessTokenExpired(int code, String msg);
}
