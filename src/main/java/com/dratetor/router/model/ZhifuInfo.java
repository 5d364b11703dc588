/*
 * Mutable holder for eight string fields that describe one game order: a cash amount, a
 * gameYuanbao amount, server and role ids, a product id and name, an order number and an older
 * product id. Each field starts empty, the setters store values unchecked, and toString prints all
 * eight fields in declaration order.
 */
package com.dratetor.router.model;

/**
 * 游戏支付请求信息
 */
public class ZhifuInfo {

    /**
     * Both amounts are strings, so a value like 6.00 keeps its text form, and no arithmetic
     * happens here.
     */
    private String gameCash = "";
    private String gameYuanbao = "";
    private String serverId = "";
    private String roleId = "";
    private String gameProductId = "";
    private String gameProductName = "";
    /**
     * The order number is free text, and no uniqueness or format is checked here.
     */
    private String gameOrderNo = "";
    /**
     * Kept as a separate field next to gameProductId, so setting one never changes the other.
     */
    private String gameOldProductId = "";

    public String getGameCash() {
        return gameCash;
    }

    public void setGameCash(String gameCash) {
        this.gameCash = gameCash;
    }

    public String getGameYuanbao() {
        return gameYuanbao;
    }

    public void setGameYuanbao(String gameYuanbao) {
        this.gameYuanbao = gameYuanbao;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getGameProductId() {
        return gameProductId;
    }

    public void setGameProductId(String gameProductId) {
        this.gameProductId = gameProductId;
    }

    public String getGameProductName() {
        return gameProductName;
    }

    public void setGameProductName(String gameProductName) {
        this.gameProductName = gameProductName;
    }

    public String getGameOrderNo() {
        return gameOrderNo;
    }

    public void setGameOrderNo(String gameOrderNo) {
        this.gameOrderNo = gameOrderNo;
    }

    public String getGameOldProductId() {
        return gameOldProductId;
    }

    public void setGameOldProductId(String gameOldProductId) {
        this.gameOldProductId = gameOldProductId;
    }

    @Override
    public String toString() {
        return "ZhifuInfo{" + "gameCash=" + gameCash + ", " + "gameYuanbao=" + gameYuanbao + ", " + "serverId=" + serverId + ", " + "roleId=" + roleId + ", " + "gameProductId=" + gameProductId + ", " + "gameProductName=" + gameProductName + ", " + "gameOrderNo=" + gameOrderNo + ", " + "gameOldProductId=" + gameOldProductId + "}";
    }
}
