// Stand-in for the account server (passport; part of the SDK's servers, see StandInServer), as the account models
// (com.obbedex.ft_sdk_tw, modifypwdsdk, bindotheraccsdk) call it: POST /gf/pp/sdk/<name>.do with the foundation form.
// Each request must carry the foundation sign, md5([uuid] + appid + vtime + appKey + APP_SECRET), of an app the server
// knows (APPS: the config's app 1001). A password comes as <name>, or as <name>Ed encrypted with the app key (AES/ECB,
// the key's MD5, Base64). Accounts live in memory; a session is the passport token a sign-in answers, sent back as the
// form's "token". Answers are {code, msg, obj}: code 0 with obj as JSON text, or code 1 with the reason in msg.
//   login.do (pp, pwd) -> the passport {uid, pp, token, be}; an unknown name or a wrong password is refused
//   register.do (pp, pwd, email) -> a new account's passport (email bound); a taken name is refused
//   trylogin.do (trykey) -> the passport of that key's trial account, made on its first sign-in
//   facebooklogin.do (accessToken) -> the passport of the account signed in or bound with that Facebook user (the
//        token's user id, before its "|"), made as "<id>@fb" on its first sign-in
//   facebookfind.do (ids: Facebook ids, comma-separated) -> {<Facebook id>: uid} for those that have an account
//   emailFindPwd.do (pp: a bound address) mails a verify code; emailResetPwd.do (emailKey: the address, verifyCode,
//        pwd) sets the password of the account bound to it
//   with a session: autoLogin.do (the passport), info.do ({uid, pp, be, fb}), logout.do (ends it), trychange.do
//        (newPp, newPwd: names a trial account), changePwd.do (oldPwd, newPwd; a wrong old one is refused),
//        facebookBind.do (accessToken; a Facebook user bound to another account is refused), emailBindKey.do (email:
//        mails a verify code) and emailBind.do (email, verifyCode: binds the address)
// A mail is printed ("[server] mail to ...") and its code kept in MAILS.
package com.dratetor.standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AccountEndpoints {

    private static final String PREFIX = "/gf/pp/sdk/";
    private static final String[] PATHS = {"login", "register", "trylogin", "trychange", "autoLogin", "info", "logout",
            "changePwd", "facebooklogin", "facebookBind", "facebookfind", "emailBindKey", "emailBind", "emailFindPwd",
            "emailResetPwd"};

    /** The apps the server knows: app id -> {app key, app secret}. */
    static final Map<String, String[]> APPS = Map.of("1001", new String[]{"demo-app-key", "demo-app-secret"});

    /** The verify code last mailed to each address. */
    public static final Map<String, String> MAILS = new ConcurrentHashMap<>();

    private static final class Account {
        final String uid;
        String pp;
        String pwd;
        String be = "";
        String fb = "";

        Account(String uid, String pp, String pwd) {
            this.uid = uid;
            this.pp = pp;
            this.pwd = pwd;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Account> trials = new HashMap<>();
    private final Map<String, Account> facebook = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private AccountEndpoints() {
    }

    public static void register(StandInServer s) {
        AccountEndpoints server = new AccountEndpoints();
        for (String path : PATHS) {
            s.handle(PREFIX + path + ".do", request -> server.serve(path, request.form()));
        }
    }

    private synchronized StandInServer.Response serve(String path, Map<String, String> form) throws Exception {
        String[] app = APPS.get(form.getOrDefault("appid", ""));
        String signed = form.getOrDefault("uuid", "") + form.get("appid") + form.get("vtime");
        if (app == null || !DeviceCapsEndpoints.md5(signed + app[0] + app[1]).equals(form.get("sign"))) {
            return refuse("bad sign");
        }
        String key = app[0];
        switch (path) {
            case "login": {
                Account account = named(form.getOrDefault("pp", ""));
                if (account == null || account.pwd.isEmpty()) return refuse("no such account");
                return account.pwd.equals(password(form, "pwd", key)) ? signIn(account) : refuse("wrong password");
            }
            case "register": {
                String pp = form.getOrDefault("pp", "");
                String pwd = password(form, "pwd", key);
                if (pp.isEmpty() || pwd == null || pwd.isEmpty()) return refuse("a name and a password are needed");
                if (named(pp) != null) return refuse("the name is taken");
                Account account = create(pp, pwd);
                account.be = form.getOrDefault("email", "");
                return signIn(account);
            }
            case "trylogin": {
                String tryKey = form.getOrDefault("trykey", "");
                if (tryKey.isEmpty()) return refuse("trykey is empty");
                return signIn(trials.computeIfAbsent(tryKey, k -> create("", "")));
            }
            case "facebooklogin": {
                String fbId = facebookUser(form.get("accessToken"));
                if (fbId == null) return refuse("not a Facebook token");
                return signIn(facebook.computeIfAbsent(fbId, id -> {
                    Account account = create(id + "@fb", "");
                    account.fb = id;
                    return account;
                }));
            }
            case "facebookfind": {
                JSONObject uids = new JSONObject(true);
                for (String id : form.getOrDefault("ids", "").split(",")) {
                    Account account = facebook.get(id.trim());
                    if (account != null) uids.put(id.trim(), account.uid);
                }
                return answer(uids);
            }
            case "emailFindPwd": {
                String email = form.getOrDefault("pp", "");
                if (bound(email) == null) return refuse("no account is bound to " + email);
                return mail(email);
            }
            case "emailResetPwd": {
                String email = form.getOrDefault("emailKey", "");
                Account account = bound(email);
                String pwd = password(form, "pwd", key);
                if (account == null || !form.getOrDefault("verifyCode", "").equals(MAILS.get(email))) {
                    return refuse("wrong verify code");
                }
                if (pwd == null || pwd.isEmpty()) return refuse("a password is needed");
                MAILS.remove(email);
                account.pwd = pwd;
                return answer(null);
            }
            default:
                break;
        }
        String token = form.getOrDefault("token", "");
        Account session = sessions.get(token);
        if (session == null) return refuse("not signed in");
        switch (path) {
            case "autoLogin":
                return answer(passport(session, token));
            case "info": {
                JSONObject info = passport(session, null);
                info.put("fb", session.fb);
                return answer(info);
            }
            case "logout":
                sessions.remove(token);
                return answer(null);
            case "trychange": {
                String pp = form.getOrDefault("newPp", "");
                String pwd = password(form, "newPwd", key);
                if (!session.pp.isEmpty()) return refuse("not a trial account");
                if (pp.isEmpty() || pwd == null || pwd.isEmpty()) return refuse("a name and a password are needed");
                if (named(pp) != null) return refuse("the name is taken");
                session.pp = pp;
                session.pwd = pwd;
                return answer(passport(session, token));
            }
            case "changePwd": {
                String pwd = password(form, "newPwd", key);
                if (!session.pwd.equals(password(form, "oldPwd", key))) return refuse("wrong password");
                if (pwd == null || pwd.isEmpty()) return refuse("a new password is needed");
                session.pwd = pwd;
                return answer(null);
            }
            case "facebookBind": {
                String fbId = facebookUser(form.get("accessToken"));
                if (fbId == null) return refuse("not a Facebook token");
                if (facebook.getOrDefault(fbId, session) != session) return refuse("bound to another account");
                facebook.put(fbId, session);
                session.fb = fbId;
                return answer(null);
            }
            case "emailBindKey":
                return mail(form.getOrDefault("email", ""));
            default: { // emailBind
                String email = form.getOrDefault("email", "");
                if (email.isEmpty() || !form.getOrDefault("verifyCode", "").equals(MAILS.get(email))) {
                    return refuse("wrong verify code");
                }
                MAILS.remove(email);
                session.be = email;
                return answer(passport(session, token));
            }
        }
    }

    private Account create(String pp, String pwd) {
        Account account = new Account(String.valueOf(100001 + accounts.size()), pp, pwd);
        accounts.put(account.uid, account);
        return account;
    }

    private Account named(String pp) {
        for (Account account : accounts.values()) {
            if (!pp.isEmpty() && account.pp.equals(pp.trim())) return account;
        }
        return null;
    }

    private Account bound(String email) {
        for (Account account : accounts.values()) {
            if (!email.isEmpty() && account.be.equals(email)) return account;
        }
        return null;
    }

    private StandInServer.Response signIn(Account account) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        return answer(passport(account, token));
    }

    private StandInServer.Response mail(String email) {
        if (!email.contains("@")) return refuse("not an e-mail address");
        String code = String.format("%06d", random.nextInt(1000000));
        MAILS.put(email, code);
        System.out.println("[server] mail to " + email + ": verify code " + code);
        return answer(null);
    }

    private static JSONObject passport(Account account, String token) {
        JSONObject passport = new JSONObject(true);
        passport.put("uid", account.uid);
        passport.put("pp", account.pp);
        if (token != null) passport.put("token", token);
        passport.put("be", account.be);
        return passport;
    }

    /** The Facebook user id a token belongs to (before its "|"), or null. */
    private static String facebookUser(String token) {
        int bar = token == null ? -1 : token.indexOf('|');
        return bar > 0 ? token.substring(0, bar) : null;
    }

    /** The password <name>, or <name>Ed decrypted with the app key; null when that does not decrypt. */
    private static String password(Map<String, String> form, String name, String appKey) throws Exception {
        String encrypted = form.get(name + "Ed");
        if (encrypted == null) return form.getOrDefault(name, "");
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(appKey.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static StandInServer.Response answer(JSONObject obj) {
        return PayEndpoints.answer(0, "success", obj);
    }

    private static StandInServer.Response refuse(String msg) {
        return PayEndpoints.answer(1, msg, null);
    }
}
