/*
 * Mutable holder for thirteen string attributes of a game role, such as vip, id, name, server id
 * and name, level, balance, party, profession, rzType and two timestamps. Each field has a getter
 * and a setter, and toString lists them in declaration order. Every field starts empty, and each
 * setter stores whatever it receives, including null.
 */
package com.dratetor.router.model;

/**
 * 游戏角色信息
 */
public class RoleInfo {

    /**
     * The vip value is text, so a tier of 3 is stored as "3".
     */
    private String vip = "";
    private String id = "";
    private String name = "";
    private String serverId = "";
    /**
     * Level and balance are strings, so numeric comparison needs parsing, and the empty default is
     * not a number.
     */
    private String level = "";
    private String serverName = "";
    private String balance = "";
    private String party = "";
    private String partyId = "";
    private String profession = "";
    /**
     * Shares its name with AccountInfo's rzType, but the two are separate fields, and nothing here
     * keeps them in step.
     */
    private String rzType = "";
    /**
     * Both timestamps are stored as given, and no format or time zone is applied here.
     */
    private String createTime = "";
    private String levelChangeTime = "";

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getParty() {
        return party;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getRzType() {
        return rzType;
    }

    public void setRzType(String rzType) {
        this.rzType = rzType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLevelChangeTime() {
        return levelChangeTime;
    }

    public void setLevelChangeTime(String levelChangeTime) {
        this.levelChangeTime = levelChangeTime;
    }

    @Override
    public String toString() {
        // An empty field prints with nothing after its equals sign, so an instance with only id
        // set to 42 starts RoleInfo{vip=, id=42, ...}.
        return "RoleInfo{" + "vip=" + vip + ", " + "id=" + id + ", " + "name=" + name + ", " + "serverId=" + serverId + ", " + "level=" + level + ", " + "serverName=" + serverName + ", " + "balance=" + balance + ", " + "party=" + party + ", " + "partyId=" + partyId + ", " + "profession=" + profession + ", " + "rzType=" + rzType + ", " + "createTime=" + createTime + ", " + "levelChangeTime=" + levelChangeTime + "}";
    }
}
