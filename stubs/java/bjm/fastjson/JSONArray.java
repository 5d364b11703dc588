// Stand-in for bjm.fastjson.JSONArray, the maker's repackaged copy of fastjson 1.x: a com.alibaba.fastjson.JSONArray
// whose nested objects and arrays come back as this package's types.
package bjm.fastjson;

import java.util.List;

public class JSONArray extends com.alibaba.fastjson.JSONArray {

    public JSONArray() {
        super();
    }

    public JSONArray(List<Object> list) {
        super(list);
    }

    @Override
    public JSONObject getJSONObject(int index) {
        return JSON.toObject(super.getJSONObject(index));
    }

    @Override
    public JSONArray getJSONArray(int index) {
        return JSON.toArray(super.getJSONArray(index));
    }
}
