// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog: showing content answers at once through
// the registered callback, with a new post id (the signed-in user's id, or "0", and a sequence number), or an
// error when there is nothing to post. Tests set ShareDialog.cancel to have it answer onCancel.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

import java.util.concurrent.atomic.AtomicLong;

public class ShareDialog {

    /** For tests: while true, the "user" closes the dialog without posting. */
    public static volatile boolean cancel;

    private static final AtomicLong lastPostId = new AtomicLong();

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareContent content) {
        if (callback == null) {
            return;
        }
        if (activity == null) {
            callback.onError(new FacebookException("cannot share without an activity"));
        } else if (content == null || !content.hasContent()) {
            callback.onError(new FacebookException("nothing to share"));
        } else if (cancel) {
            callback.onCancel();
        } else {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            String userId = accessToken != null ? accessToken.getUserId() : "0";
            long post = lastPostId.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis() * 1000));
            callback.onSuccess(new Sharer.Result(userId + "_" + post));
        }
    }
}
