// Stand-in for the SDK's config file server (part of the SDK's servers, see StandInServer), as
// RnSdkInitModule.getSDKConfig downloads from it:
//   GET /sdkconfig/<name>[.<ext>] -> the config file, {"name":"<name>","file":"<name>.<ext>"}; a .pkg file is that
//   JSON in the .pkg format, each byte XORed with the app key of the config's app 1001 as the module decodes it.
package com.dratetor.standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

public final class SdkConfigEndpoints {

    private SdkConfigEndpoints() {
    }

    public static void register(StandInServer s) {
        s.handle("/sdkconfig/", request -> {
            String file = request.path.substring("/sdkconfig/".length());
            int dot = file.lastIndexOf('.');
            JSONObject config = new JSONObject(true);
            config.put("name", dot < 0 ? file : file.substring(0, dot));
            config.put("file", file);
            if (!file.endsWith(".pkg")) return StandInServer.Response.json(config.toJSONString());
            byte[] data = config.toJSONString().getBytes(StandardCharsets.UTF_8);
            byte[] key = AccountEndpoints.APPS.get("1001")[0].getBytes(StandardCharsets.UTF_8);
            // Byte y goes with key byte y + x, x its block of `rows` bytes (at most rows - 1), rows = length / key length rounded up.
            int rows = (data.length + key.length - 1) / key.length;
            byte[] pkg = new byte[data.length];
            for (int y = 0; y < data.length; y++) pkg[y] = (byte) (data[y] ^ key[(y + Math.min(y / rows, rows - 1)) % key.length]);
            return new StandInServer.Response(200, "application/octet-stream", pkg);
        });
    }
}
