// Stand-in server endpoints for the React Native JS modules: FoundationModule.postForm's form POST, answered with
// the form fields it received as a JSON object.
package com.dratetor.standin;

import com.alibaba.fastjson.JSON;

public class ReactEndpoints {

    public static void register(StandInServer s) {
        s.handle("/react/form", request -> StandInServer.Response.json(JSON.toJSONString(request.form())));
    }
}
