/*
 * Base for ad and analytics components: four empty event hooks for subclasses, plus a factory for
 * CollectInfo records tied to the current role.
 */
package com.dratetor.router.component;

import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.utils.Params;

/**
 * 海外广告/统计组件（AppsFlyer、Firebase…）：接收创角、注册、支付完成与自定义事件
 */
public abstract class OverseasAdServiceComponent extends ExtendServiceComponent {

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
        // The role id comes from ProxyPool's current RoleInfo; a null id is stored as an empty
        // string, so au is never null.
        String roleId = roleInfo().getId();
        info.setAu(roleId == null ? "" : roleId);
        return info;
    }
}
