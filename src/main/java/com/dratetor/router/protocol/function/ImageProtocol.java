/*
 * Contract for image picking, set up either by a fastjson options object or by separate arguments.
 */
package com.dratetor.router.protocol.function;

import bjm.fastjson.JSONObject;

/**
 * 选择图片
 */
public interface ImageProtocol {

    void openPicker(JSONObject options);

    void openMultiPicker(String maxCount, String quality, boolean camera, String value);
}
