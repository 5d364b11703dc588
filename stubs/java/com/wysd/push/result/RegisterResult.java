// Stand-in for the maker's push library (com.wysd.push): the outcome of a token registration.
package com.wysd.push.result;

public interface RegisterResult {
    void onSuccess();

    void onFailed(String msg);
}
