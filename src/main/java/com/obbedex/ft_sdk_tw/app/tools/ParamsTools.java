/*
 * Builds the request parameter maps for the third-party sign-ins. Each map starts from the
 * foundation map of SDKParamsTools and adds that provider's token fields, with booleans sent as
 * "1" or "0".
 */
package com.obbedex.ft_sdk_tw.app.tools;

import android.content.Context;

import com.obbedex.component.billing.utils.SDKParamsTools;

import java.util.Map;

/**
 * Request params of the account server: the foundation params (with their sign) are SDKParamsTools', and the
 * third-party sign-ins add their tokens to them.
 */
public class ParamsTools extends SDKParamsTools {
    /**
     * Created lazily under the class lock, so concurrent first calls get one shared instance.
     */
    private static ParamsTools paramsTools;

    public static synchronized ParamsTools getInstance() {
        if (paramsTools == null) {
            paramsTools = new ParamsTools();
        }
        return paramsTools;
    }

    public Map<String, String> getFacebookParamsMap(Context context, String accessToken, boolean isGameServiceReq) {
        // The map returned here is modified with put, so it has to be mutable.
        Map<String, String> params = getFoundationParamsMap(context);
        params.put("accessToken", accessToken);
        // true becomes "1" and false becomes "0"; for example, a game-service request sends
        // isGameServiceReq=1.
        params.put("isGameServiceReq", isGameServiceReq ? "1" : "0");
        return params;
    }

    public Map<String, String> getGoogleParamsMap(Context context, String idToken, boolean isGameServiceReq) {
        Map<String, String> params = getFoundationParamsMap(context);
        params.put("idToken", idToken);
        params.put("isGameServiceReq", isGameServiceReq ? "1" : "0");
        return params;
    }

    public Map<String, String> getTwitterParamsMap(Context context, String oauthToken, String oauthTokenSecret,
                                                   String userId, String userName, boolean flag) {
        Map<String, String> params = getFoundationParamsMap(context);
        // The Twitter map uses snake_case keys and a flag field instead of isGameServiceReq.
        params.put("oauth_token", oauthToken);
        params.put("oauth_token_secret", oauthTokenSecret);
        params.put("user_id", userId);
        params.put("username", userName);
        params.put("flag", flag ? "1" : "0");
        return params;
    }
}
