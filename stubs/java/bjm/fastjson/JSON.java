// Stand-in for bjm.fastjson.JSON, the maker's repackaged copy of fastjson 1.x: hands on to com.alibaba.fastjson.JSON,
// giving back this package's JSONObject and JSONArray.
package bjm.fastjson;

import java.util.List;
import java.util.Map;

public final class JSON {

    private JSON() {
    }

    public static Object parse(String text) {
        return wrap(com.alibaba.fastjson.JSON.parse(text));
    }

    public static JSONObject parseObject(String text) {
        return toObject(com.alibaba.fastjson.JSON.parseObject(text));
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return com.alibaba.fastjson.JSON.parseObject(text, clazz);
    }

    public static JSONArray parseArray(String text) {
        return toArray(com.alibaba.fastjson.JSON.parseArray(text));
    }

    public static String toJSONString(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }

    static Object wrap(Object value) {
        if (value instanceof com.alibaba.fastjson.JSONObject) {
            return toObject((com.alibaba.fastjson.JSONObject) value);
        }
        if (value instanceof com.alibaba.fastjson.JSONArray) {
            return toArray((com.alibaba.fastjson.JSONArray) value);
        }
        return value;
    }

    /** The same map seen as this package's JSONObject: changes show in both. */
    static JSONObject toObject(com.alibaba.fastjson.JSONObject value) {
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        Map<String, Object> map = value.getInnerMap();
        return new JSONObject(map);
    }

    /** The same list seen as this package's JSONArray: changes show in both. */
    @SuppressWarnings("unchecked")
    static JSONArray toArray(com.alibaba.fastjson.JSONArray value) {
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        return new JSONArray((List<Object>) value);
    }
}
