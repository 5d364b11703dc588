// Stand-in for the SDK server's REST endpoints (part of the SDK's servers, see StandInServer), as RequestHelper
// calls them: POST /ycsdk/rest/<channel>/<serverVersion>/<appTitle><extraSign>/<suffix> with the request's form.
//   zhifu.do -> {"code":0,"msg":"success","obj":"{orderNo, channel, serverVersion, app, <the form's fields>}"}, a new
//               order number each time; refused with code 1 when the form is empty
//   login.do -> the same as any other suffix, with isNew: true the first time the server sees the form's account;
//               refused with code 1 when the account is empty
//   any other suffix (role info) -> {"code":0,"msg":"success","obj":"{suffix, channel, serverVersion, app,
//               <the form's fields (and query's)>}"}
//   a path without all five parts -> 404
package com.dratetor.standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class SdkRestEndpoints {

    private static final String PREFIX = "/ycsdk/rest/";

    private SdkRestEndpoints() {
    }

    public static void register(StandInServer s) {
        final AtomicLong nextOrder = new AtomicLong(1);
        final Set<String> accounts = ConcurrentHashMap.newKeySet();
        s.handle(PREFIX, request -> {
            String[] parts = request.path.substring(PREFIX.length()).split("/", 4);
            if (parts.length < 4 || parts[3].isEmpty()) {
                return new StandInServer.Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            if (parts[3].equals("checkVersion.do")) return UpdateEndpoints.checkVersion(request);
            Map<String, String> form = request.form();
            JSONObject obj = new JSONObject(true);
            if (parts[3].equals("zhifu.do")) {
                if (form.isEmpty()) {
                    return PayEndpoints.answer(1, "the order has no fields", null);
                }
                obj.put("orderNo", "YC" + nextOrder.getAndIncrement());
            } else {
                obj.put("suffix", parts[3]);
            }
            if (parts[3].equals("login.do")) {
                String account = form.getOrDefault("account", "");
                if (account.isEmpty()) {
                    return PayEndpoints.answer(1, "no account", null);
                }
                obj.put("isNew", accounts.add(account));
            }
            obj.put("channel", parts[0]);
            obj.put("serverVersion", parts[1]);
            obj.put("app", parts[2]);
            obj.putAll(form);
            return PayEndpoints.answer(0, "success", obj);
        });
    }
}
