/*
 * Exercises the account requests of the two account models against the test server. Each test runs
 * a request through call(), which hands in an Answer and runs the main looper until the server's
 * JSON arrives. signIn() then stores the answered passport as the current one, so later requests
 * act for that user. initApp() resets the static app data, the current passport and the
 * password-encryption flag before every test, since all of them carry over between tests.
 * lastForm() reads back what a request actually sent.
 */
package com.obbedex.ft_sdk_tw;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratetor.standin.AccountEndpoints;
import com.dratetor.testing.GameTestBase;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.SpUtil;
import com.obbedex.ft_sdk_tw.event.BaseResultCallbackListener;
import com.obbedex.ft_sdk_tw.model.impl.AccountModelImpl;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;
import java.util.function.Consumer;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The account server requests of the account models (ft_sdk_tw, modifypwdsdk) against the stand-in account server. */
public class AccountApiTest extends GameTestBase {

    /** A listener of both account listener types: the server's answer {code, msg, obj}, or the request's failure. */
    public static final class Answer implements BaseResultCallbackListener<Object>,
            com.obbedex.http.callback.BaseResultCallbackListener {
        /**
         * Written by the callback and read by the polling loop in call(), hence volatile; it stays
         * null until an answer arrives.
         */
        volatile JSONObject json;
        volatile String error;

        @Override
        public void onSuccess(Object response, int code, String url) {
            // The response is taken to be the raw body string and parsed into {code, msg, obj}.
            json = JSON.parseObject((String) response);
        }

        @Override
        public void onError(Call call, String errCode, Exception e, int code, String url) {
            // Kept as the error code, a space, then the exception, so a test can check the code by
            // prefix, as changePasswordOfTheModifyPasswordModule does with "001 ".
            error = errCode + " " + e;
        }
    }

    private final AccountModelImpl model = new AccountModelImpl();

    /** As the SDK's init sets them (the config's app); no one signed in, passwords plain. */
    public static void initApp(android.content.Context context) {
        AppInfoData.appId = "1001";
        AppInfoData.appKey = "demo-app-key";
        AppInfoData.setAppSecret("demo-app-secret");
        AppInfoData.channel = "googleplay";
        AppInfoData.uuid = "";
        BaseSdkTools.getInstance().setCurrentPassPort(null);
        // signAndPasswordEncryptionSwitch changes this flag to "1", which sends pwdEd in place of
        // pwd, and to "0", which sends pwd as typed.
        SpUtil.setStringValue(context, "useEncryptPwd", "");
    }

    @Before
    public void init() {
        initApp(activity);
    }

    /** Runs a request and waits (running the main looper) for its answer. */
    public static JSONObject call(Consumer<Answer> request) throws InterruptedException {
        Answer answer = new Answer();
        request.accept(answer);
        // Waits at most 200 rounds of 25 ms, about five seconds. An error fails at once, and a
        // request that never answers returns null to the caller's assertions.
        for (int i = 0; i < 200 && answer.json == null; i++) {
            if (answer.error != null) throw new AssertionError(answer.error);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return answer.json;
    }

    /** Makes the answer's passport the current one, as the SDK does after a sign-in; returns it. */
    public static PassPort signIn(JSONObject answer) {
        // Code 0 means success; the whole answer is used as the assertion message, so a refused
        // sign-in shows why.
        assertEquals(answer.toJSONString(), 0, answer.getIntValue("code"));
        // obj holds the passport as a JSON string, so it is parsed a second time into PassPort.
        PassPort passPort = JSON.parseObject(answer.getString("obj"), PassPort.class);
        BaseSdkTools.getInstance().setCurrentPassPort(passPort);
        return passPort;
    }

    private Map<String, String> lastForm(String path) {
        // Scans from the newest request backwards, so the last form sent to the path is returned;
        // the path must have been requested at least once, since the loop has no lower bound.
        for (int i = server.received.size() - 1; ; i--) {
            if (server.received.get(i).path.equals(path)) return server.received.get(i).form();
        }
    }

    @Test
    public void registerThenLoginAnswersThePassportAndAWrongPasswordIsRefused() throws Exception {
        // The name is sent as " ann " and comes back as "ann", trimmed.
        PassPort registered = signIn(call(l -> model.registerAccount(activity, " ann ", "pw-1", "ann@mail.test", l)));
        assertEquals("ann", registered.getPp());
        assertEquals("ann@mail.test", registered.getBe());
        assertEquals("googleplay", lastForm("/gf/pp/sdk/register.do").get("channel"));

        PassPort login = signIn(call(l -> model.login(activity, "ann", "pw-1", l)));
        assertEquals(registered.getUid(), login.getUid());
        // Each sign-in issues a new token for the same uid.
        assertNotEquals(registered.getToken(), login.getToken());
        JSONObject wrong = call(l -> model.login(activity, "ann", "pw-2", l));
        assertEquals(1, wrong.getIntValue("code"));
        assertEquals("wrong password", wrong.getString("msg"));
        // Registering a name that is already taken answers code 1.
        assertEquals(1, call(l -> model.registerAccount(activity, "ann", "pw-3", "", l)).getIntValue("code"));
    }

    @Test
    public void trialLoginKeepsOneAccountPerTryKey() throws Exception {
        PassPort first = signIn(call(l -> model.tryLogin(activity, "try-a", l)));
        // The same try key signs in to the same account, while a different key gets a new one.
        assertEquals(first.getUid(), signIn(call(l -> model.tryLogin(activity, "try-a", l))).getUid());
        assertNotEquals(first.getUid(), signIn(call(l -> model.tryLogin(activity, "try-b", l))).getUid());
    }

    @Test
    public void bindEmailThenRecoverAndResetThePassword() throws Exception {
        signIn(call(l -> model.registerAccount(activity, "bob", "pw-1", "", l)));
        call(l -> model.confirmAccountBindEmailVerifyCode(activity, "bob@mail.test", l));
        // MAILS keeps the last code mailed to each address; it is read here before the reset mail
        // below replaces it.
        String code = AccountEndpoints.MAILS.get("bob@mail.test");
        // A wrong code is refused with code 1 and leaves the email unbound.
        assertEquals(1, call(l -> model.accountBindEmail(activity, "000000x", "bob@mail.test", l)).getIntValue("code"));
        assertEquals("bob@mail.test", signIn(call(l -> model.accountBindEmail(activity, code, "bob@mail.test", l))).getBe());

        assertEquals(0, call(l -> model.emailFindPsw(activity, "bob@mail.test", l)).getIntValue("code"));
        String resetCode = AccountEndpoints.MAILS.get("bob@mail.test");
        assertEquals(0, call(l -> model.emailResetPsw(activity, resetCode, "bob@mail.test", "pw-new", l)).getIntValue("code"));
        // After the reset, the old password is refused.
        assertEquals(1, call(l -> model.login(activity, "bob", "pw-1", l)).getIntValue("code"));
        signIn(call(l -> model.login(activity, "bob", "pw-new", l)));
    }

    @Test
    public void changePasswordOfTheModifyPasswordModule() throws Exception {
        signIn(call(l -> model.registerAccount(activity, "cid", "pw-1", "", l)));
        com.obbedex.modifypwdsdk.model.impl.AccountModelImpl modify = new com.obbedex.modifypwdsdk.model.impl.AccountModelImpl();
        // The current password must match; a wrong one is answered with "wrong password".
        assertEquals("wrong password", call(l -> modify.changeAccountPwd(activity, "pw-x", "pw-2", l)).getString("msg"));
        assertEquals(0, call(l -> modify.changeAccountPwd(activity, "pw-1", "pw-2", l)).getIntValue("code"));
        signIn(call(l -> model.login(activity, "cid", "pw-2", l)));
        // A request that cannot start (an address without a scheme) answers an error.
        com.dratetor.router.model.ProjectInfo project = com.dratetor.router.pool.ProxyPool.instance.getProjectInfo();
        // Both setProDomain and setSitDomain are changed, so whichever address is used has no
        // scheme.
        project.setProDomain("localhost:18080");
        project.setSitDomain("localhost:18080");
        Answer answer = new Answer();
        modify.changeAccountPwd(activity, "pw-2", "pw-3", answer);
        // The error is read right after the call, with no waiting, so it must arrive during the
        // call itself; "001 " is the code at the head of the string Answer builds.
        assertTrue(String.valueOf(answer.error), String.valueOf(answer.error).startsWith("001 "));
    }

    @Test
    public void infoOfTheSessionUntilLogout() throws Exception {
        PassPort passPort = signIn(call(l -> model.registerAccount(activity, "dan", "pw-1", "", l)));
        // getAccountInfo returns the account in obj as a JSON string, which is parsed again here.
        JSONObject info = JSON.parseObject(call(l -> model.getAccountInfo(activity, l)).getString("obj"));
        assertEquals(passPort.getUid(), info.getString("uid"));
        assertEquals("dan", info.getString("pp"));
        assertEquals(0, call(l -> model.logout(activity, l)).getIntValue("code"));
        // After logout, the same request is answered with "not signed in".
        assertEquals("not signed in", call(l -> model.getAccountInfo(activity, l)).getString("msg"));
    }

    @Test
    public void signAndPasswordEncryptionSwitch() throws Exception {
        signIn(call(l -> model.registerAccount(activity, "eve", "pw-1", "", l)));
        SpUtil.setStringValue(activity, "useEncryptPwd", "1");
        signIn(call(l -> model.login(activity, "eve", "pw-1", l)));
        Map<String, String> form = lastForm("/gf/pp/sdk/login.do");
        // With the flag at "1", the form carries pwdEd in place of pwd, and pwdEd differs from the
        // typed password.
        assertFalse(form.containsKey("pwd"));
        assertNotEquals("pw-1", form.get("pwdEd"));
        SpUtil.setStringValue(activity, "useEncryptPwd", "0");
        signIn(call(l -> model.login(activity, "eve", "pw-1", l)));
        assertEquals("pw-1", lastForm("/gf/pp/sdk/login.do").get("pwd"));
        // The uuid JS hands over at init is sent and signed.
        AppInfoData.uuid = "u-7";
        signIn(call(l -> model.login(activity, "eve", "pw-1", l)));
        assertEquals("u-7", lastForm("/gf/pp/sdk/login.do").get("uuid"));
    }
}
