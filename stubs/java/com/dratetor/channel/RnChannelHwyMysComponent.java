// Stand-in for the channel's sign-in component (the channel SDK's ChannelServiceComponent, registered by
// initRnChannelHwyMysComponent). The game's pay event becomes a ZhifuInfo for the pay components' hwyPay. Its
// login signs in the account the game's login event names: the passport is that account, with a fresh token (also
// the foundation's current passport), and the game is answered through EventManage; logout clears both. It has no channel-specific values (update URL,
// splash images, device ids): those calls answer as a channel that has none. Its params carry is_use_https.
package com.dratetor.channel;

import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.component.ExtendServiceComponent;
import com.dratetor.router.internal.EventManage;
import com.dratetor.router.listener.CheckVersionListener;
import com.dratetor.router.model.AccountInfo;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.utils.Params;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.tools.BaseSdkTools;

import java.util.UUID;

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

    /** Hands the order to every other component's hwyPay (the pay components implement it). */
    @Override
    public void zhifu(ZhifuInfo info) {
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

    /** The game's login event: "account" (and "accountsType") of its eventData. */
    @Override
    public void login(Params params) {
        String account = params.getString("account");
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
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.setAccountsType(params.getString("accountsType"));
        EventManage.getInstance().login(channelInfo);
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
        return false;
    }
}
