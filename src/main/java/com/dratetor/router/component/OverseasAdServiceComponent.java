package com.dratetor.router.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.utils.Params;

import sdk.proxy.protocol.AppToolProtocol;

/**
 * 海外广告/统计组件（AppsFlyer、Firebase…）：接收创角、注册、支付完成与自定义事件
 */
public abstract class OverseasAdServiceComponent extends ExtendServiceComponent {

    private static final String SP_FILE = "overseas_ad_sdk_install_sp";

    /**
     * 游戏创建角色
     */
    public void createRole(Params params) {
    }

    /**
     * 账号注册
     */
    public void sdkAccountRegister(ChannelInfo info) {
    }

    /**
     * 支付完成
     */
    public void zhifuFinish(PurchaseInfo info) {
    }

    /**
     * 自定义事件
     */
    public void customEvent(String value) {
    }

    /**
     * 新的采集信息，角色 id 已填好
     */
    public CollectInfo newCollectInfo() {
        CollectInfo info = new CollectInfo();
        String roleId = roleInfo().getId();
        info.setAu(roleId == null ? "" : roleId);
        return info;
    }

    /**
     * 安装后（或版本号变化后）第一次调用返回 true，并记下当前版本号；每个组件类分开记录
     */
    public boolean isSdkInstall(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        AppToolProtocol appTool = appTool();
        String current = appTool == null || appTool.getAppVersionCode() == null ? "" : appTool.getAppVersionCode();
        String key = getClass().getName();
        String history = sp.getString(key, null);
        if (history == null || !history.equals(current)) {
            sp.edit().putString(key, current).apply();
            return true;
        }
        return false;
    }
}
