// Stand-in for the maker's Facebook helper library (com.obbedex.fb), written from its callers over the Facebook SDK
// (the stand-in in com.facebook): sign-in that reuses the current token, the friend list, game requests ("invite"),
// the signed-in user's info, and sign-out.
package com.obbedex.fb;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.obbedex.fb.callback.FBRequestFriendListCallback;
import com.obbedex.fb.callback.FBRequestLoginCallback;
import com.obbedex.fb.model.entity.FBFriendInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FBHelper {

    private static final FBHelper defaultInstance = new FBHelper();

    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public static FBHelper getDefaultInstance() {
        return defaultInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /** Answers the current token if signed in, otherwise signs in with the comma-separated permissions. */
    public void requestFbLoginImmediately(Activity activity, String permission, final FBRequestLoginCallback callback) {
        callback.beforeRequest();
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (current != null) {
            callback.onSuccess(current.getToken());
            return;
        }
        if (activity == null) {
            callback.onFail("no activity to sign in from");
            return;
        }
        List<String> permissions = permission == null || permission.isEmpty()
                ? Collections.<String>emptyList() : Arrays.asList(permission.split(","));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                callback.onSuccess(result.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                callback.onFail("user cancel");
            }

            @Override
            public void onError(FacebookException error) {
                callback.onFail(error.getMessage());
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    public void requestFriendList(Activity activity, final FBRequestFriendListCallback callback) {
        callback.beforeRequest();
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (current == null) {
            callback.onFail("facebook user not signed in");
            return;
        }
        GraphRequest.newMyFriendsRequest(current, (objects, response) -> {
            if (objects == null) {
                callback.onFail(response.getError().getErrorMessage());
                return;
            }
            List<FBFriendInfo> friends = new ArrayList<>();
            for (int i = 0; i < objects.length(); i++) {
                JSONObject friend = objects.optJSONObject(i);
                if (friend != null) {
                    friends.add(new FBFriendInfo(friend.optString("id"), friend.optString("name")));
                }
            }
            callback.onSuccess(friends);
        }).executeAsync();
    }

    public void inviteFriend(Activity activity, String title, String message,
                             FacebookCallback<GameRequestDialog.Result> callback) {
        GameRequestDialog dialog = new GameRequestDialog(activity);
        dialog.registerCallback(callbackManager, callback);
        dialog.show(new GameRequestContent.Builder().setTitle(title).setMessage(message).build());
    }

    public void getFacebookAccountInfo(Activity activity, GraphRequest.GraphJSONObjectCallback callback) {
        GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), callback).executeAsync();
    }

    public void logout() {
        LoginManager.getInstance().logOut();
    }
}
