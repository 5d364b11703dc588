package com.obbedex.bindotheraccsdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratetor.testing.GameTestBase;
import com.facebook.AccessToken;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSCallPlayer;
import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.INetExceptionView;
import com.obbedex.bindotheraccsdk.presenter.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.AccountApiTest;
import com.obbedex.ft_sdk_tw.model.impl.AccountModelImpl;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Binding the account to Facebook (the bind presenter) and looking up uids by Facebook ids from JS. */
public class FacebookBindTest extends GameTestBase {

    /** The page's view: what the presenter showed. */
    private static final class View implements IBaseView, INetExceptionView {
        /**
         * Written by the presenter's callbacks and read by bind's polling loop; volatile keeps a
         * write made on another thread visible to that loop.
         */
        volatile String shown;

        public void showSuccess() {
            shown = "success";
        }

        public void showError(String msg) {
            shown = "error " + msg;
        }

        public void showNetExceptionView() {
            shown = "net exception";
        }
    }

    /**
     * Starts the bind, then waits up to 200 rounds of 25 ms (about 5 s) for the view to be told
     * something. Returns null if nothing was shown by then.
     */
    private String bind(String token) throws Exception {
        View view = new View();
        new AccountPresenterImpl(activity, view).accountBindFb(activity, token);
        for (int i = 0; i < 200 && view.shown == null; i++) {
            idle();
            Thread.sleep(25);
        }
        return view.shown;
    }

    /**
     * Clears earlier resolutions first, so the returned value is the first one this call produced.
     * remove(0) throws IndexOutOfBoundsException if nothing resolved within about 5 s.
     */
    private Object js(ReactInstanceManager manager, String target, String args) throws Exception {
        JSCallPlayer.RESOLVED.clear();
        JSCallPlayer.call(manager, target, args);
        for (int i = 0; i < 200 && JSCallPlayer.RESOLVED.isEmpty(); i++) {
            idle();
            Thread.sleep(25);
        }
        return JSCallPlayer.RESOLVED.remove(0);
    }

    @Test
    public void bindFacebookThenJsFindsTheUidByFacebookId() throws Exception {
        ReactInstanceManager manager = reactHost();
        manager.onHostResume(activity);
        AccountApiTest.initApp(activity);
        AccountModelImpl model = new AccountModelImpl();
        String uid = AccountApiTest.signIn(AccountApiTest.call(l -> model.registerAccount(activity, "fay", "pw-1", "", l))).getUid();

        JSCallPlayer.call(manager, "FacebookModule.initFaceBookLogin", null);
        JSCallPlayer.call(manager, "FacebookModule.loginWithFaceBook", "[\"public_profile,user_friends\"]");
        AccessToken token = AccessToken.getCurrentAccessToken();
        assertEquals("success", bind(token.getToken()));
        // The bind is expected to leave no current Facebook token behind.
        assertNull(AccessToken.getCurrentAccessToken());

        // The argument is a JSON array holding one comma-separated string: the real Facebook id
        // and "404". Only the real id is expected in the answer's map.
        JSONObject found = JSON.parseObject((String) js(manager, "FacebookModule.fbIdToUid", "[\"" + token.getUserId() + ",404\"]"));
        assertEquals("requestSuccess", found.getString("eventName"));
        // The map is nested as text twice: eventData is a string holding obj, which is itself a
        // string holding the id-to-uid map.
        JSONObject uids = JSON.parseObject(JSON.parseObject(found.getString("eventData")).getString("obj"));
        assertEquals("{\"" + token.getUserId() + "\":\"" + uid + "\"}", uids.toJSONString());

        // Signs in as a second account, so the token already bound to "fay" is now offered by
        // someone else.
        AccountApiTest.signIn(AccountApiTest.call(l -> model.registerAccount(activity, "gus", "pw-1", "", l)));
        assertEquals("error bound to another account", bind(token.getToken()));
    }
}
