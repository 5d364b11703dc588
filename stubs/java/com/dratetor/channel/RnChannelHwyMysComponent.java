// Stand-in for the channel's sign-in component (the channel SDK's ChannelServiceComponent, registered by
// initRnChannelHwyMysComponent). It reaches the SDK server through EventManage as a channel does. The game's pay event
// becomes a ZhifuInfo: the order is created with the server's zhifu.do, and the ZhifuInfo with the server's order
// number goes to the pay components' hwyPay. Its login verifies the account the game's login event names with the
// server's login.do; then the passport is that account, with a fresh token (also the foundation's current passport),
// and the game is answered through EventManage (a refusal or a network error answers doLogin with failure); logout
// clears both. The game's enterGame sends the role with the role info request. It has no channel-specific values
// (update URL, splash images, device ids): those calls answer as a channel that has none. Its params carry
// is_use_https.
package com.dratetor.channel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.component.ExtendServiceComponent;
import com.dratetor.router.internal.EventManage;
import com.dratetor.router.listener.CheckVersionListener;
import com.dratetor.router.listener.RequestListener;
import com.dratetor.router.model.AccountInfo;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.utils.Params;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.tools.BaseSdkTools;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Response;

public class RnChannelHwyMysComponent extends ChannelServiceComponent {

    /** The game's pay event: its eventData fields carry ZhifuInfo's names. */
    public void zhifu(Params params) {
        ZhifuInfo info = new ZhifuInfo();
        info.setGameCash(params.getString("gameCash"));
        info.setGameYuanbao(params.getString("gameYuanbao"));
        info.setServerId(params.getString("serverId"));
        info.setRoleId(params.getString("roleId"));
        info.setGameProductId(params.getString("gameProductId"));
        info.setGameProductName(params.getString("gameProductName"));
        info.setGameOrderNo(params.getString("gameOrderNo"));
        info.setGameOldProductId(params.getString("gameOldProductId"));
        zhifu(info);
    }

    /** Creates the order on the SDK server, then pays it under the server's order number. */
    @Override
    public void zhifu(ZhifuInfo info) {
        if (!requestCreateOrder()) {
            pay(info);
            return;
        }
        Map<String, String> form = JSON.parseObject(JSON.toJSONString(info), new TypeReference<Map<String, String>>() {});
        EventManage.getInstance().zhifuRequest(form, answer(EventManage.EVENT_ZHIFU, obj -> {
            info.setGameOrderNo(obj.getString("orderNo"));
            pay(info);
        }));
    }

    /** Hands the order to every other component's hwyPay (the pay components implement it). */
    private void pay(ZhifuInfo info) {
        for (BaseComponent<?> component : ComponentPool.getInstance().getAllComponents()) {
            if (component != this && component instanceof ExtendServiceComponent) {
                ((ExtendServiceComponent) component).hwyPay(info);
            }
        }
    }

    @Override
    public String ext(ZhifuInfo info) {
        return "";
    }

    @Override
    public String getSDKVersion() {
        return "";
    }

    /** No channel download URL: the caller keeps its own. */
    @Override
    public void getUpdateDownloadUrl(CheckVersionListener listener) {
        listener.callback("");
    }

    @Override
    public String getImei() {
        return null;
    }

    @Override
    public String getMac() {
        return null;
    }

    /** No sign-in screen: the game names the account in its login event. */
    @Override
    public void login() {
    }

    /** The game's login event: "account" (and "accountsType") of its eventData, verified by the SDK server. */
    @Override
    public void login(Params params) {
        String account = params.getString("account");
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.setAccountsType(params.getString("accountsType"));
        Map<String, String> form = new HashMap<>();
        form.put("account", account);
        form.put("accountsType", channelInfo.getAccountsType());
        EventManage.getInstance().loginRequest(form, answer(EventManage.EVENT_LOGIN, obj -> {
            channelInfo.setNewAccount(obj.getBooleanValue("isNew"));
            signIn(account, channelInfo);
        }));
    }

    private void signIn(String account, ChannelInfo channelInfo) {
        AccountInfo info = new AccountInfo();
        info.setUid(account);
        info.setPassport(account);
        info.setToken(UUID.randomUUID().toString());
        setAccountInfo(info);
        PassPort passPort = new PassPort();
        passPort.setUid(account);
        passPort.setPp(account);
        passPort.setToken(info.getToken());
        BaseSdkTools.getInstance().setCurrentPassPort(passPort);
        EventManage.getInstance().login(channelInfo);
    }

    /** The game's enterGame: the signed-in uid and the role go to the SDK server as the role info request's query. */
    @Override
    public void enterGame(Params params) {
        StringBuilder uri = new StringBuilder("roleInfo.do?uid=").append(encode(getAccountInfo().getUid()));
        for (Map.Entry<String, Object> field : ((JSONObject) JSON.toJSON(roleInfo())).entrySet()) {
            uri.append('&').append(field.getKey()).append('=').append(encode(String.valueOf(field.getValue())));
        }
        EventManage.getInstance().roleInfoRequest(uri.toString(), answer(null, obj -> { }));
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /**
     * A request's listener: the "obj" of an answer with code 0 goes to ok; a refusal or a network error answers the
     * game's event (if any) with failure.
     */
    private static RequestListener answer(String eventName, Consumer<JSONObject> ok) {
        return new RequestListener() {
            @Override
            public void onSuccess(String response) {
                JSONObject answer = JSON.parseObject(response);
                if (answer.getIntValue("code") == 0) {
                    ok.accept(JSON.parseObject(answer.getString("obj")));
                } else {
                    onFailure((Call) null, new Exception(answer.getString("msg")));
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (eventName != null) {
                    EventManage.getInstance().sendFail(eventName, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Response response, Exception e) {
                onFailure((Call) null, e);
            }
        };
    }

    @Override
    public void logout() {
        setAccountInfo(null);
        BaseSdkTools.getInstance().setCurrentPassPort(null);
        try {
            EventManage.getInstance().logout();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public String getRunningPlatform() {
        return null;
    }

    @Override
    public String omCode() {
        return null;
    }

    @Override
    public String[] landscapeSplash() {
        return new String[0];
    }

    @Override
    public String[] portraitSplash() {
        return new String[0];
    }

    @Override
    public boolean requestCreateOrder() {
        return true;
    }
}
