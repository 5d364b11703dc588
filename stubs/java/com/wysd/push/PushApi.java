// Stand-in for the maker's push library (com.wysd.push): the push API. The push back-end has no address in the
// project's config, so registrations are kept on the device (SharedPreferences "wysd_push") and each report that
// would go to the back-end is printed as "[push] ...".
package com.wysd.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.wysd.push.result.RegisterResult;
import com.wysd.push.util.PushLog;
import com.wysd.push.util.PushTools;

public class PushApi {

    private final Context context;

    PushApi(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /** 0 when the app's notification switch is on, 1 when it is off. */
    public int checkNotificationPermission(String type) {
        int state = PushTools.notificationEnabled(context) ? 0 : 1;
        System.out.println("[push] notification state " + type + " " + state);
        return state;
    }

    public void registerToken(String token, String type, RegisterResult result) {
        SharedPreferences sp = context.getSharedPreferences("wysd_push", Context.MODE_PRIVATE);
        boolean saved = sp.edit().putString("token_" + type, token).commit();
        System.out.println("[push] register " + type + " " + token);
        if (saved) {
            PushLog.i("register token success:" + type);
            result.onSuccess();
        } else {
            PushLog.i("register token failed:" + type);
            result.onFailed("could not store the token");
        }
    }

    public void registerFailed(String token, String msg) {
        PushLog.i("register failed:" + msg);
        System.out.println("[push] register failed " + token + " " + msg);
    }

    public void notificationClickEvent(String messageId) {
        PushLog.i("notification click:" + messageId);
        System.out.println("[push] click " + messageId);
    }
}
