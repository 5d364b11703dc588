// Stand-in for the maker's Twitter helper's sign-in listener (com.twitter.sdk.TwitterCallBackListener); type only.
package com.twitter.sdk;

public interface TwitterCallBackListener {

    void loginSuccess(String userId, String userName, String twitterToken, String twitterSecret);

    void loginError(String errorMessage);
}
