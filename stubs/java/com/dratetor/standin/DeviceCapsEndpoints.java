// Stand-in for the device-capabilities server (part of the SDK's servers, see StandInServer), as the device-caps SDK
// (DeviceCapabilityRunnable, CrashReportManager) calls it:
//   POST /devicecaps/check  (form: model, androidid, mac, version) -> {"code":0} with the four fields read back; without
//     a model 400 {"code":1,"msg":"no model"}
//   POST /devicecaps/upload?model=&androidid=&sourceSize=  (body: the gzipped device JSON)
//     -> {"code":0,"size":<unzipped bytes>}; a body that is not gzipped JSON answers 400 {"code":1,"msg":..}
//   POST /devicecaps/exception?sign=<s>  (JSON body: model,id1..id4,version,PackageName,type,msg,TimeStamp,stack)
//     -> {"code":0} when s is the lower-case hex MD5 of "id1=..&id2=..&id3=..&id4=..&model=..&version=.." (the six
//        device fields sorted by name), otherwise 403 {"code":1,"msg":"bad sign"}
package com.dratetor.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class DeviceCapsEndpoints {

    private static final String[] SIGNED = {"id1", "id2", "id3", "id4", "model", "version"};

    private DeviceCapsEndpoints() {
    }

    public static void register(StandInServer s) {
        s.handle("/devicecaps/check", request -> {
            Map<String, String> form = request.form();
            System.out.println("[devicecaps] check " + form);
            if (form.getOrDefault("model", "").isEmpty()) {
                return answer(400, 1, "no model");
            }
            JSONObject ok = new JSONObject(true);
            ok.put("code", 0);
            for (String key : new String[]{"model", "androidid", "mac", "version"}) {
                ok.put(key, form.get(key));
            }
            return StandInServer.Response.json(ok.toJSONString());
        });
        s.handle("/devicecaps/upload", request -> {
            String text;
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(request.body))) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                JSON.parseObject(text);
            } catch (Exception e) {
                return answer(400, 1, "not gzipped JSON: " + e);
            }
            JSONObject ok = new JSONObject(true);
            ok.put("code", 0);
            ok.put("size", text.getBytes(StandardCharsets.UTF_8).length);
            return StandInServer.Response.json(ok.toJSONString());
        });
        s.handle("/devicecaps/exception", request -> {
            JSONObject body = JSON.parseObject(request.bodyText());
            StringBuilder signed = new StringBuilder();
            for (String key : SIGNED) {
                signed.append(signed.length() > 0 ? "&" : "").append(key).append('=').append(body.getString(key));
            }
            String sign = request.form().getOrDefault("sign", "");
            return sign.equals(md5(signed.toString())) ? answer(200, 0, "") : answer(403, 1, "bad sign");
        });
    }

    private static StandInServer.Response answer(int status, int code, String msg) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        if (!msg.isEmpty()) {
            json.put("msg", msg);
        }
        return new StandInServer.Response(status, "application/json; charset=utf-8",
                json.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    static String md5(String text) throws Exception {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
