// Stand-in for the SDK's config file server (part of the SDK's servers, see StandInServer), as
// RnSdkInitModule.getSDKConfig downloads from it:
//   GET /sdkconfig/<name>[.<ext>] -> the config file, {"name":"<name>","file":"<name>.<ext>"}, the same bytes for
//   every extension (a .pkg file is served as it is).
package com.dratetor.standin;

import com.alibaba.fastjson.JSONObject;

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
            return StandInServer.Response.json(config.toJSONString());
        });
    }
}
