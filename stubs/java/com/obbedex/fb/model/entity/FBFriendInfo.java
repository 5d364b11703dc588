// Stand-in for the maker's Facebook helper library (com.obbedex.fb): one friend from the Graph friend list.
package com.obbedex.fb.model.entity;

import bjm.fastjson.JSONObject;

public class FBFriendInfo {

    private final String id;
    private final String name;

    public FBFriendInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** {"id": ..., "name": ...}. */
    public JSONObject getJson() {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("name", name);
        return json;
    }
}
