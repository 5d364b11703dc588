// Stand-in for bjm.fastjson.JSONObject, the maker's repackaged copy of fastjson 1.x: a com.alibaba.fastjson.JSONObject
// whose nested objects and arrays come back as this package's types.
package bjm.fastjson;

import java.util.Map;

public class JSONObject extends com.alibaba.fastjson.JSONObject {

    public JSONObject() {
        super();
    }

    public JSONObject(Map<String, Object> map) {
        super(map);
    }

    @Override
    public JSONObject getJSONObject(String key) {
        return JSON.toObject(super.getJSONObject(key));
    }

    @Override
    public JSONArray getJSONArray(String key) {
        return JSON.toArray(super.getJSONArray(key));
    }
}
