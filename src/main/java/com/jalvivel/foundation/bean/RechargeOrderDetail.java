/*
 * Immutable value object for one in-game recharge order. It is built once through one of two
 * constructors and then read through getters. The shorter constructor delegates to the full one
 * with an empty oldProductId, so that field is never null when built that way. Nothing is
 * validated: amounts and strings are stored exactly as passed, nulls included.
 */
package com.jalvivel.foundation.bean;

import java.math.BigDecimal;

/**
 * 游戏充值订单信息（下单时交给支付服务端）
 */
public class RechargeOrderDetail {

    /** 游戏订单号 */
    private final String appOrderNumber;
    private final BigDecimal cash;
    private final BigDecimal money;
    /** 购买数量（钻石数） */
    private final int amount;
    private final String userID;
    private final String ext;
    /** 道具发放地址 */
    private final String sendUrl;
    private final String channel;
    /** 玩家服务器 ID */
    private final String appServerID;
    /** 游戏商品 ID */
    private final String extend;
    /** 支付类型 */
    private final String orderType;
    private final String otherExtend;
    /** 支付方式 ID */
    private final String payID;
    private final String productName;
    /** 被替换的旧商品 ID（订阅升级），没有时为空 */
    private final String oldProductId;

    /**
     * Use this constructor for an order that replaces no product.
     */
    public RechargeOrderDetail(String appOrderNumber, BigDecimal cash, BigDecimal money, int amount, String userID,
                               String ext, String sendUrl, String channel, String appServerID, String extend,
                               String orderType, String otherExtend, String payID, String productName) {
        // Many parameters are Strings in a row, so the argument order must match the full
        // constructor exactly. Swapping two of them would still compile and would put the wrong
        // value in a field.
        this(appOrderNumber, cash, money, amount, userID, ext, sendUrl, channel, appServerID, extend, orderType,
                otherExtend, payID, productName, "");
    }

    public RechargeOrderDetail(String appOrderNumber, BigDecimal cash, BigDecimal money, int amount, String userID,
                               String ext, String sendUrl, String channel, String appServerID, String extend,
                               String orderType, String otherExtend, String payID, String productName,
                               String oldProductId) {
        // Fields are assigned in parameter order. The BigDecimal values are shared by reference,
        // which is harmless because BigDecimal is immutable.
        this.appOrderNumber = appOrderNumber;
        this.cash = cash;
        this.money = money;
        this.amount = amount;
        this.userID = userID;
        this.ext = ext;
        this.sendUrl = sendUrl;
        this.channel = channel;
        this.appServerID = appServerID;
        this.extend = extend;
        this.orderType = orderType;
        this.otherExtend = otherExtend;
        this.payID = payID;
        this.productName = productName;
        this.oldProductId = oldProductId;
    }

    public String getAppOrderNumber() {
        return appOrderNumber;
    }

    public BigDecimal getCash() {
        return cash;
    }

    public BigDecimal getMoney() {
        return money;
    }

    /**
     * Returned as passed. Nothing checks that it is positive or consistent with cash or money.
     */
    public int getAmount() {
        return amount;
    }

    public String getUserID() {
        return userID;
    }

    public String getExt() {
        return ext;
    }

    public String getSendUrl() {
        return sendUrl;
    }

    public String getAppServerID() {
        return appServerID;
    }

    public String getExtend() {
        return extend;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOtherExtend() {
        return otherExtend;
    }

    public String getPayID() {
        return payID;
    }

    public String getOldProductId() {
        return oldProductId;
    }
}
