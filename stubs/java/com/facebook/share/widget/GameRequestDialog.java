// Stand-in for the Facebook SDK's com.facebook.share.widget.GameRequestDialog: showing a request answers at once
// through the registered callback. Signed in, it succeeds with a new request id and no recipients (the stand-in
// friend list is empty); signed out, it fails. Tests set GameRequestDialog.cancel to have it answer onCancel.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class GameRequestDialog {

    /** For tests: while true, the "user" closes the dialog without sending. */
    public static volatile boolean cancel;

    private static final AtomicLong lastRequestId = new AtomicLong();

    private final Activity activity;
    private FacebookCallback<Result> callback;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    public void show(GameRequestContent content) {
        if (callback == null) {
            return;
        }
        if (activity == null) {
            callback.onError(new FacebookException("cannot show a game request without an activity"));
        } else if (content == null || content.getMessage() == null || content.getMessage().isEmpty()) {
            callback.onError(new FacebookException("a game request needs a message"));
        } else if (AccessToken.getCurrentAccessToken() == null) {
            callback.onError(new FacebookException("game requests need a signed-in user"));
        } else if (cancel) {
            callback.onCancel();
        } else {
            long id = lastRequestId.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis() * 1000));
            callback.onSuccess(new Result(String.valueOf(id), new ArrayList<>()));
        }
    }

    public static final class Result {
        private final String requestId;
        private final List<String> requestRecipients;

        Result(String requestId, List<String> requestRecipients) {
            this.requestId = requestId;
            this.requestRecipients = Collections.unmodifiableList(requestRecipients);
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }
}
