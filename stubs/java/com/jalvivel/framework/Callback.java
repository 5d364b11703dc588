// Stand-in for the maker's image picker library (com.jalvivel.framework): one outcome of a pick, handed the result
// ({"path": file} on success, {"code", "message"} on failure).
package com.jalvivel.framework;

import bjm.fastjson.JSONObject;

public interface Callback {

    void invoke(JSONObject result);
}
