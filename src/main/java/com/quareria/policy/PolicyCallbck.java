/*
 * Callback that receives the final policy result as a JSON object, which may be empty.
 */
package com.quareria.policy;

import bjm.fastjson.JSONObject;

public interface PolicyCallbck {
    void policyResult(JSONObject jsonObject);
}
