// Stand-in for com.obbedex.ft_fastjson.JSONObject, the maker's repackaged copy of fastjson 1.x: a plain
// com.alibaba.fastjson.JSONObject.
package com.obbedex.ft_fastjson;

public class JSONObject extends com.alibaba.fastjson.JSONObject {

    public JSONObject() {
        super();
    }
}
