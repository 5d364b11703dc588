/*
 * Turns a JSON list of policy entries into name/url maps and passes the finished list to
 * AppInfoData in one call.
 */
package com.quareria.util;

import bjm.fastjson.JSONArray;
import bjm.fastjson.JSONObject;

import com.jalvivel.foundation.bean.AppInfoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tools {
    /**
     * 解析隐私协议列表并交给 AppInfoData 保存
     *
     * @param jsonObject 包含 placeholder 协议数组（xyName、xyUrl）的 JSON
     */
    public static void sendDataToFoundation(JSONObject jsonObject) {
        try {
            // Without the placeholder key, setProtocolList is not called at all.
            if (jsonObject != null && jsonObject.containsKey("placeholder")) {
                JSONArray jsonArray = jsonObject.getJSONArray("placeholder");
                List<Map<String, String>> protocolList = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject placeholderJSONObject = jsonArray.getJSONObject(i);
                    // For example, {xyName:"Privacy", xyUrl:"u"} becomes {name=Privacy, url=u},
                    // and a missing field gives a null value.
                    String protocolName = placeholderJSONObject.getString("xyName");
                    String protocolUrl = placeholderJSONObject.getString("xyUrl");
                    Map<String, String> map = new HashMap<>();
                    map.put("name", protocolName);
                    map.put("url", protocolUrl);
                    protocolList.add(map);
                }
                AppInfoData.setProtocolList(protocolList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("读取隐私协议内容出现异常：" + e.getMessage());
        }
    }
}
