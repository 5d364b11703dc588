// Stand-in for the policy server (part of the SDK's servers, see StandInServer): the privacy-policy document that the
// policy/splash SDK downloads (com.quareria.policy.PolicyDownLoadTask), and the pages its links open.
//   GET /policy/xy...         -> {"ver":ver,"tips":..,"sdkShow":sdkShow,"cn":{"agreeTips":{..},"changeTips":{..}}},
//                                each tips object {"content":"..{0}..{1}..","cancelButton","confirmButton",
//                                "placeholder":[{"xyName","xyUrl","backGame"},..]}, links on the requested host
//   GET /policy/page/<name>   -> a small HTML page for the link <name>
// ver and sdkShow are the document's current values; a run may publish a newer ver.
package com.dratetor.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

public final class SplashEndpoints {

    /** The document's version; a different one makes the SDK show the update dialog on its next start. */
    public static volatile String ver = "1";
    /** "1": the SDK shows the update dialog, anything else: it takes the update silently. */
    public static volatile String sdkShow = "1";

    private SplashEndpoints() {
    }

    public static void register(StandInServer s) {
        s.handle("/policy/xy", request -> {
            String pages = "http://" + request.headers.getOrDefault("host", "localhost:" + StandInServer.PORT)
                    + "/policy/page/";
            JSONObject cn = new JSONObject(true);
            cn.put("agreeTips", tips("Before you play, please read the {0} and the {1} (version " + ver + ").",
                    "Refuse", "Agree", pages));
            cn.put("changeTips", tips("The {0} and the {1} have changed (version " + ver + "). Please read them again.",
                    "Refuse", "I have read them", pages));
            JSONObject policy = new JSONObject(true);
            policy.put("ver", ver);
            policy.put("tips", "Privacy Policy");
            policy.put("sdkShow", sdkShow);
            policy.put("cn", cn);
            return StandInServer.Response.json(policy.toJSONString());
        });
        s.handle("/policy/page/", request -> {
            String name = request.path.substring("/policy/page/".length());
            String html = "<html><body><h1>" + name + "</h1><p>Version " + ver + "</p></body></html>";
            return new StandInServer.Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static JSONObject tips(String content, String cancel, String confirm, String pages) {
        JSONArray placeholder = new JSONArray();
        placeholder.add(link("User Agreement", pages + "agreement", "userAgreement"));
        placeholder.add(link("Privacy Policy", pages + "privacy", "privacyPolicy"));
        JSONObject tips = new JSONObject(true);
        tips.put("content", content);
        tips.put("cancelButton", cancel);
        tips.put("confirmButton", confirm);
        tips.put("placeholder", placeholder);
        return tips;
    }

    private static JSONObject link(String name, String url, String backGame) {
        JSONObject link = new JSONObject(true);
        link.put("xyName", name);
        link.put("xyUrl", url);
        link.put("backGame", backGame);
        return link;
    }
}
