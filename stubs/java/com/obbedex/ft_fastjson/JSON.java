// Stand-in for com.obbedex.ft_fastjson.JSON, the maker's repackaged copy of fastjson 1.x: hands on to
// com.alibaba.fastjson.JSON.
package com.obbedex.ft_fastjson;

public final class JSON {

    private JSON() {
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return com.alibaba.fastjson.JSON.parseObject(text, clazz);
    }

    public static String toJSONString(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }
}
