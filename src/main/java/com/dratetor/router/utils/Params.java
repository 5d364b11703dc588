/*
 * Ordered, string-keyed bag of values passed between components and events. The LinkedHashMap
 * keeps insertion order, so toString serializes keys in the order they were first set.
 */
package com.dratetor.router.utils;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 组件与事件之间传递的参数，键为字符串；toString() 为 JSON
 */
public class Params {

    private final Map<String, Object> params = new LinkedHashMap<>();

    public Params() {
    }

    public Params(Map<String, ?> values) {
        setParams(values);
    }

    /**
     * 读取字符串值，没有该键（或值为 null）时返回空串
     */
    public String getString(String key) {
        Object value = params.get(key);
        return value == null ? "" : value.toString();
    }

    public Object get(String key) {
        return params.get(key);
    }

    public void set(String key, Object value) {
        params.put(key, value);
    }

    public boolean containsKey(String key) {
        return params.containsKey(key);
    }

    /**
     * Returns the live backing map, so changes made through it show up in this Params.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * 用给定的键值替换当前内容（复制，不保留外部 Map 的引用）；null 清空
     */
    public void setParams(Map<String, ?> values) {
        // Clears first, so keys absent from values are removed rather than left over.
        params.clear();
        if (values != null) {
            for (Map.Entry<String, ?> entry : values.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public String toString() {
        return JSON.toJSONString(params);
    }
}
