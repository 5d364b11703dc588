// Stand-in for the in-game browser's servers (part of the SDK's servers, see StandInServer): the data station page
// GET /browser/<page> (an HTML page listing the query it was opened with), the red-dot poll GET /browser/reddot
// (answers {"code":0,"redDot":1} for a request with a uid, else code 1), and the user service's token
// POST /usdk/token (answers an access token for a request carrying an account uid and a role id, with hwyUid = the
// uid if numeric and oprId = the role id; else code 1). Each is printed as "[browser] ...".
package com.dratetor.standin;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class BrowserEndpoints {

    private BrowserEndpoints() {
    }

    public static void register(StandInServer s) {
        s.handle("/browser/", request -> {
            Map<String, String> fields = new TreeMap<>(request.form());
            System.out.println("[browser] page " + request.path + " " + fields);
            StringBuilder html = new StringBuilder("<html><head><title>Data station</title></head><body><h1>Data station</h1><ul>");
            fields.forEach((k, v) -> html.append("<li>").append(k).append(" = ").append(v).append("</li>"));
            html.append("</ul></body></html>");
            return new StandInServer.Response(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        });
        s.handle("/browser/reddot", request -> {
            Map<String, String> fields = request.form();
            boolean known = !fields.getOrDefault("uid", "").isEmpty();
            System.out.println("[browser] reddot uid=" + fields.get("uid"));
            return StandInServer.Response.json(known ? "{\"code\":0,\"redDot\":1}" : "{\"code\":1,\"msg\":\"no uid\"}");
        });
        s.handle("/usdk/token", request -> {
            Map<String, String> fields = request.form();
            String uid = fields.getOrDefault("uid", "");
            String roleId = fields.getOrDefault("roleid", "");
            System.out.println("[browser] token uid=" + uid + " roleid=" + roleId);
            if (uid.isEmpty() || roleId.isEmpty() || roleId.equals("0")) {
                return StandInServer.Response.json("{\"code\":1,\"msg\":\"no account or role\"}");
            }
            long hwyUid = uid.matches("\\d{1,18}") ? Long.parseLong(uid) : 0;
            return StandInServer.Response.json("{\"code\":0,\"accessToken\":\"at-" + UUID.randomUUID().toString().replace("-", "")
                    + "\",\"hwyUid\":" + hwyUid + ",\"oprId\":\"" + roleId + "\"}");
        });
    }
}
