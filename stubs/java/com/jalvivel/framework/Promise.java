// Stand-in for the maker's image picker library (com.jalvivel.framework): the pair of callbacks a pick settles.
package com.jalvivel.framework;

import bjm.fastjson.JSONObject;

public class Promise {

    private final Callback resolve;
    private final Callback reject;

    public Promise(Callback resolve, Callback reject) {
        this.resolve = resolve;
        this.reject = reject;
    }

    public void resolve(JSONObject result) {
        resolve.invoke(result);
    }

    public void reject(String code, String message) {
        JSONObject error = new JSONObject();
        error.put("code", code);
        error.put("message", message);
        reject.invoke(error);
    }
}
