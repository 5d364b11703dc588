/*
 * Both methods go straight to EventManage.getInstance(), so this component keeps no state of its
 * own.
 */
package com.dratetor.router.component;

import com.dratetor.router.internal.EventManage;

/**
 * 事件管理组件：渠道与路由之间的登录、支付、登出、初始化结果（见 EventManage）
 */
public class EventManageComponent extends ExtendServiceComponent {

    /**
     * 最近一次登录的账号类型，没有登录时为 null
     */
    public String getLoginType() {
        return EventManage.getInstance().getLoginType();
    }

    public EventManage eventManage() {
        return EventManage.getInstance();
    }
}
