// Stand-in for the voice server's endpoints (part of the SDK's servers, see StandInServer), as the voice client
// (com.dratetor.ServerInteraction) calls them. Uploaded files are kept in memory under the hex SHA-1 of their bytes.
//   POST /voice/upload (raw body)  -> {"code":0,"msg":"0","key":k,"downHost":["//<host>/voice/download?key="]}
//   GET  /voice/download?key=k     -> the file (audio/amr)
//   GET  /voice/translate?key=k    -> {"code":0,"msg":"0","result":"voice of N bytes"}
// An empty upload answers 400, an unknown key 404.
package com.dratetor.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VoiceEndpoints {

    private VoiceEndpoints() {
    }

    public static void register(StandInServer s) {
        final Map<String, byte[]> files = new ConcurrentHashMap<>();
        s.handle("/voice/upload", request -> {
            if (!"POST".equals(request.method)) {
                return text(405, "upload is a POST");
            }
            if (request.body.length == 0) {
                return text(400, "empty upload");
            }
            StringBuilder key = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(request.body)) {
                key.append(String.format("%02x", b));
            }
            files.put(key.toString(), request.body);
            String host = request.headers.getOrDefault("host", "localhost:" + StandInServer.PORT);
            JSONArray downHost = new JSONArray();
            downHost.add("//" + host + "/voice/download?key=");
            JSONObject answer = new JSONObject(true);
            answer.put("code", 0);
            answer.put("msg", "0");
            answer.put("key", key.toString());
            answer.put("downHost", downHost);
            return StandInServer.Response.json(answer.toJSONString());
        });
        s.handle("/voice/download", request -> {
            byte[] file = files.get(request.form().getOrDefault("key", ""));
            return file == null ? text(404, "unknown key") : new StandInServer.Response(200, "audio/amr", file);
        });
        s.handle("/voice/translate", request -> {
            byte[] file = files.get(request.form().getOrDefault("key", ""));
            if (file == null) {
                return text(404, "unknown key");
            }
            JSONObject answer = new JSONObject(true);
            answer.put("code", 0);
            answer.put("msg", "0");
            answer.put("result", "voice of " + file.length + " bytes");
            return StandInServer.Response.json(answer.toJSONString());
        });
    }

    private static StandInServer.Response text(int status, String message) {
        return new StandInServer.Response(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
    }
}
