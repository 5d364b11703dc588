/*
 * Base for channel components: it adds the channel's account record, an ad code that is null
 * unless a subclass overrides it, and a getMac that each concrete channel must supply.
 */
package com.dratetor.router.component;

import com.dratetor.router.model.AccountInfo;
import com.dratetor.router.protocol.lifecycle.ChannelComponentLifecycleProtocol;

/**
 * 渠道组件：登录、支付等由渠道 SDK 实现；代理池中只取第一个注册的渠道组件
 */
public abstract class ChannelServiceComponent extends ExtendServiceComponent implements ChannelComponentLifecycleProtocol {

    private AccountInfo accountInfo = new AccountInfo();

    /**
     * 渠道登录后的账号信息
     */
    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        // Null becomes a fresh empty AccountInfo, and the field starts non-null, so getAccountInfo
        // never returns null.
        this.accountInfo = accountInfo == null ? new AccountInfo() : accountInfo;
    }

    /**
     * 广告码，渠道没有时为 null
     */
    public String getAdCode() {
        return null;
    }

    @Override
    public abstract String getMac();
}
