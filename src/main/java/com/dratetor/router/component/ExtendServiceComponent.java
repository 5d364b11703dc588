/*
 * Gives business components one-call access to shared state: the application, the role info and
 * the pool itself come from the ProxyPool.instance singleton, the account comes from the channel
 * component recorded in Util, and each tool protocol comes from ToolHelper.INSTANCE. Nothing is
 * cached here, so every call reads the current value. hwyPay is an empty hook that payment
 * subclasses override.
 */
package com.dratetor.router.component;

import android.app.Application;

import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.model.AccountInfo;
import com.dratetor.router.model.RoleInfo;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ProxyPool;

import sdk.proxy.protocol.AppToolProtocol;
import sdk.proxy.protocol.CheckToolProtocol;
import sdk.proxy.protocol.DiskToolProtocol;
import sdk.proxy.protocol.DownloadToolProtocol;
import sdk.proxy.protocol.FileToolProtocol;
import sdk.proxy.protocol.GameProxyToolProtocol;
import sdk.proxy.protocol.ProjectToolProtocol;
import sdk.proxy.protocol.ReflectToolProtocol;
import sdk.proxy.protocol.SPToolProtocol;
import sdk.proxy.protocol.ScreenToolProtocol;
import sdk.proxy.protocol.StringToolProtocol;

/**
 * 扩展业务组件：代理池、角色与账号信息、工具组件（没有对应工具组件时为 null）
 */
public abstract class ExtendServiceComponent extends ServiceComponent {

    public Application getApplication() {
        return ProxyPool.instance.getApplication();
    }

    public ProxyPool proxyPool() {
        return ProxyPool.instance;
    }

    public RoleInfo roleInfo() {
        return ProxyPool.instance.getRoleInfo();
    }

    /**
     * 渠道组件的账号信息；没有渠道组件时为空的账号信息
     */
    public AccountInfo accountInfo() {
        // Util's field is read once into a local so the null check and the use see the same
        // component; with no channel registered, every call returns a new empty AccountInfo, so
        // writes to it are lost.
        ChannelServiceComponent channel = Util.getChannelComponent();
        return channel != null ? channel.getAccountInfo() : new AccountInfo();
    }

    /**
     * 渠道支付（由支付组件覆盖）
     */
    public void hwyPay(ZhifuInfo info) {
    }

    // region 工具组件

    public AppToolProtocol appTool() {
        // Each tool accessor asks ToolHelper again, so a tool registered after this component was
        // built is still returned.
        return ToolHelper.INSTANCE.appTool();
    }

    public DiskToolProtocol diskTool() {
        return ToolHelper.INSTANCE.diskTool();
    }

    public ScreenToolProtocol screenTool() {
        return ToolHelper.INSTANCE.screenTool();
    }

    public SPToolProtocol spTool() {
        return ToolHelper.INSTANCE.spTool();
    }

    public StringToolProtocol stringTool() {
        return ToolHelper.INSTANCE.stringTool();
    }

    public GameProxyToolProtocol gameProxyTool() {
        return ToolHelper.INSTANCE.gameProxyTool();
    }

    public ReflectToolProtocol reflectTool() {
        return ToolHelper.INSTANCE.reflectTool();
    }

    public ProjectToolProtocol projectTool() {
        return ToolHelper.INSTANCE.projectTool();
    }

    public CheckToolProtocol checkTool() {
        return ToolHelper.INSTANCE.checkTool();
    }

    public DownloadToolProtocol downloadTool() {
        return ToolHelper.INSTANCE.downloadTool();
    }

    public FileToolProtocol fileTool() {
        return ToolHelper.INSTANCE.fileTool();
    }

    // endregion
}
