// Stand-in for the Facebook SDK's com.facebook.GraphRequest: answers, at once, from the access token alone:
// "me" gives the token's user id and a name made from it; the friend list is empty. Without a token the answer is
// an error.
package com.facebook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback meCallback;
    private final GraphJSONArrayCallback friendsCallback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback meCallback,
                         GraphJSONArrayCallback friendsCallback) {
        this.accessToken = accessToken;
        this.meCallback = meCallback;
        this.friendsCallback = friendsCallback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback, null);
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, null, callback);
    }

    /**
     * The callback runs before this method returns, on the calling thread, and nothing is
     * returned. The Facebook SDK's executeAsync sends the request to the Graph API in the
     * background and returns a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        if (accessToken == null) {
            GraphResponse failed = new GraphResponse(null, new FacebookRequestError("no active access token"));
            if (meCallback != null) {
                meCallback.onCompleted(null, failed);
            } else if (friendsCallback != null) {
                friendsCallback.onCompleted(null, failed);
            }
            return;
        }
        try {
            if (meCallback != null) {
                String userId = accessToken.getUserId();
                // The profile is made from the token's user id rather than fetched from the Graph
                // API.
                JSONObject me = new JSONObject()
                        .put("id", userId)
                        .put("name", "Player " + userId.substring(Math.max(0, userId.length() - 4)));
                meCallback.onCompleted(me, new GraphResponse(me.toString(), null));
            } else if (friendsCallback != null) {
                JSONArray friends = new JSONArray();
                JSONObject page = new JSONObject().put("data", friends)
                        .put("summary", new JSONObject().put("total_count", friends.length()));
                friendsCallback.onCompleted(friends, new GraphResponse(page.toString(), null));
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
    }
}
