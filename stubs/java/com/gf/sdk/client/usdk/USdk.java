// Stand-in for the maker's user service SDK (com.gf.sdk.client.usdk): a plain sign-in that posts the account given to
// init and the role given to setAutoRegister to the token service at <domain>usdk/token (the stand-in server), and
// reads back accessToken, hwyUid and oprId. The service sits with the SDK server, at the project's SDK domain.
package com.gf.sdk.client.usdk;

import com.alibaba.fastjson.JSONObject;
import com.jalvivel.foundation.utils.BaseDomainUtility;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class USdk {

    private static final USdk INSTANCE = new USdk();

    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, String> fields = new LinkedHashMap<>();
    private int appId;
    private IUSdkCallback callback;
    private long hwyUid;
    private String oprId = "";

    public static USdk getInstance() {
        return INSTANCE;
    }

    public synchronized void init(int appId, String channelId, String token, String uuid, String uid, String productId,
                                  String rzType, IUSdkCallback callback) {
        this.appId = appId;
        this.callback = callback;
        fields.clear();
        fields.put("appid", String.valueOf(appId));
        fields.put("channelid", channelId);
        fields.put("token", token);
        fields.put("uuid", uuid);
        fields.put("uid", uid);
        fields.put("productid", productId);
        fields.put("rzType", rzType);
    }

    public synchronized void setAutoRegister(String roleName, String sex, long birth, String gameVersion, String os, long roleId,
                                             long serverId, String appVersion, String headUrl, String mac) {
        fields.put("rolename", roleName);
        fields.put("sex", sex);
        fields.put("birth", String.valueOf(birth));
        fields.put("gamev", gameVersion);
        fields.put("os", os);
        fields.put("roleid", String.valueOf(roleId));
        fields.put("serverid", String.valueOf(serverId));
        fields.put("appv", appVersion);
        fields.put("headurl", headUrl);
        fields.put("mac", mac);
    }

    /** Blocking: asks the token service; null when it refuses or can't be reached. */
    public synchronized String getAccessToken() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        try (Response response = client.newCall(new Request.Builder().url(BaseDomainUtility.getInstance().getServiceSDKDomain(null) + "/usdk/token").post(form.build()).build()).execute()) {
            JSONObject json = JSONObject.parseObject(response.body().string());
            if (json.getIntValue("code") != 0) {
                if (callback != null) callback.onAccessTokenExpired(json.getIntValue("code"), json.getString("msg"));
                return null;
            }
            hwyUid = json.getLongValue("hwyUid");
            oprId = json.getString("oprId");
            return json.getString("accessToken");
        } catch (Exception e) {
            System.out.println("[usdk] token request failed: " + e);
            return null;
        }
    }

    public long getHwyUid() {
        return hwyUid;
    }

    public String getOprId() {
        return oprId;
    }

    public int getAppId() {
        return appId;
    }
}
