// Stand-in for the SDK server's update check (part of the SDK's servers, see StandInServer), as the update
// component (RnForceUpdateComponent) calls it, and for the downloads it offers. The server has published version
// LATEST_VERSION of each app; its answer depends on how far behind the version code it is sent (gv) is:
//   POST /ycsdk/rest/<channel>/<serverVersion>/<app>/checkVersion.do  (form: gv, uuid, ...; SdkRestEndpoints, which
//   answers that path, hands it to checkVersion)
//     -> {"code":"0","msg":"","obj":{"isForceUpdate":s,"forceUpdateUrl":u,"fileMd5":m,"info":t,"uuid":id,"pre_status":"0"}}
//        behind <= 0: s "0" (up to date); 1: "2" (APK, optional); 2: "4" (web page, optional); 3: "3" (web page,
//        forced); 4 or more: "1" (APK, forced). u is the APK below for "1"/"2", the download page for "3"/"4";
//        m is the MD5 of that APK; id is the uuid sent, or a new one. A gv that is not a number answers code "1".
//   GET /update/apk/<app>-<version>.apk  -> the APK (its bytes name the app and version)
//   GET /update/page/<app>               -> the download page
package com.dratetor.standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

public final class UpdateEndpoints {

    /** The version code of the app the server offers. */
    public static final int LATEST_VERSION = 5;

    private UpdateEndpoints() {
    }

    public static void register(StandInServer s) {
        s.handle("/update/apk/", request -> new StandInServer.Response(200, "application/vnd.android.package-archive",
                apk(request.path.substring("/update/apk/".length()))));
        s.handle("/update/page/", request -> new StandInServer.Response(200, "text/html; charset=utf-8",
                ("<html><body>Download " + request.path.substring("/update/page/".length()) + " version "
                        + LATEST_VERSION + "</body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    /** The answer to .../<app>/checkVersion.do. */
    public static StandInServer.Response checkVersion(StandInServer.Request request) throws Exception {
        String[] parts = request.path.split("/");
        String app = parts[parts.length - 2];
        Map<String, String> form = request.form();
        JSONObject answer = new JSONObject(true);
        int gv;
        try {
            gv = Integer.parseInt(form.getOrDefault("gv", "").trim());
        } catch (NumberFormatException e) {
            answer.put("code", "1");
            answer.put("msg", "bad gv: " + form.get("gv"));
            return StandInServer.Response.json(answer.toJSONString());
        }
        int behind = LATEST_VERSION - gv;
        String status = behind <= 0 ? "0" : behind == 1 ? "2" : behind == 2 ? "4" : behind == 3 ? "3" : "1";
        String host = "http://" + request.headers.getOrDefault("host", "localhost:" + StandInServer.PORT);
        String apk = app + "-" + LATEST_VERSION + ".apk";
        String uuid = form.getOrDefault("uuid", "");
        JSONObject obj = new JSONObject(true);
        obj.put("isForceUpdate", status);
        obj.put("forceUpdateUrl", "3".equals(status) || "4".equals(status) ? host + "/update/page/" + app
                : host + "/update/apk/" + apk);
        obj.put("fileMd5", DeviceCapsEndpoints.md5(apk(apk)));
        obj.put("info", "0".equals(status) ? "" : "Version " + LATEST_VERSION + " is out (you have " + gv + ").");
        obj.put("uuid", uuid.isEmpty() ? UUID.randomUUID().toString() : uuid);
        obj.put("pre_status", "0");
        answer.put("code", "0");
        answer.put("msg", "");
        answer.put("obj", obj);
        return StandInServer.Response.json(answer.toJSONString());
    }

    private static byte[] apk(String name) {
        return ("APK " + name + "\n").repeat(64).getBytes(StandardCharsets.UTF_8);
    }
}
