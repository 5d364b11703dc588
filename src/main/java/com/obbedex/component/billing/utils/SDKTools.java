/*
 * Holds process-wide billing state in a singleton: the current recharge order detail and an
 * optional request domain. Both are plain fields, and each setter call replaces the previous
 * value.
 */
package com.obbedex.component.billing.utils;

import com.jalvivel.foundation.bean.RechargeOrderDetail;

/**
 * 支付SDK中的一些通用方法
 */
public class SDKTools {

    private static final String TAG = SDKTools.class.getSimpleName();

    /**
     * Null until a recharge stores one; SDKParamsTools reads it when building payment parameters.
     */
    private RechargeOrderDetail rechargeOrderDetail = null;
    private static SDKTools payTools;

    //专属请求域名
    private String extendRequestDomain;

    /**
     * Returns null until a non-empty domain has been set.
     */
    public String getExtendRequestDomain() {
        return extendRequestDomain;
    }

    public void setExtendRequestDomain(String extendRequestDomain) {
        this.extendRequestDomain = extendRequestDomain;
    }

    /**
     * 获取单例
     *
     * @return SDK单例
     */
    public synchronized static SDKTools getInstance() {
        if (payTools == null) {
            payTools = new SDKTools();
        }
        return payTools;
    }

    /**
     * 存入游戏充值相关的基本信息
     *
     * @param rechargeOrderDetail 订单详细信息
     */
    public void setRechargeOrderDetail(RechargeOrderDetail rechargeOrderDetail) {
        // Replaces any earlier order, so only the most recent recharge is kept.
        this.rechargeOrderDetail = rechargeOrderDetail;
    }

    /**
     * 获取rechargeOrderDetail对象
     *
     * @return 订单信息
     */
    public RechargeOrderDetail getRechargeOrderDetail() {
        return rechargeOrderDetail;
    }
}
