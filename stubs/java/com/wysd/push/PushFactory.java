// Stand-in for the maker's push library (com.wysd.push): makes the push API for a context.
package com.wysd.push;

import android.content.Context;

public final class PushFactory {

    private PushFactory() {
    }

    public static PushApi createPushApi(Context context) {
        return new PushApi(context);
    }
}
