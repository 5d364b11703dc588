// Stand-in for the maker's Facebook helper library (com.obbedex.fb): the callback of a sign-in; onSuccess gets the
// access token.
package com.obbedex.fb.callback;

public abstract class FBRequestLoginCallback {

    public abstract void beforeRequest();

    public abstract void onSuccess(String token);

    public abstract void onFail(String msg);
}
