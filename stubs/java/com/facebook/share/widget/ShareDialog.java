// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog: showing content answers at once through
// the registered callback, posted, or an error when there is nothing to post.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {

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
        } else {
            callback.onSuccess(new Sharer.Result());
        }
    }
}
