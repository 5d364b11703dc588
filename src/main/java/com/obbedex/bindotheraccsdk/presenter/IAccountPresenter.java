package com.obbedex.bindotheraccsdk.presenter;

import android.content.Context;

/**
 * Starts the bind requests and shows their results on the page's view.
 */
public interface IAccountPresenter {
    void accountBindFb(Context context, String facebookToken);
}
