/*
 * Mutable holder for five account strings (uid, passport, notify URL, token and rzType), with
 * plain getters and setters and a toString that prints all five. Every field starts as an empty
 * string, so a fresh instance never yields null. The setters store whatever they get, including
 * null.
 */
package com.dratetor.router.model;

/**
 * 账号信息
 */
public class AccountInfo {

    private String uid = "";
    private String passport = "";
    private String notifyUrl = "";
    private String token = "";
    private String rzType = "";

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRzType() {
        return rzType;
    }

    public void setRzType(String rzType) {
        this.rzType = rzType;
    }

    @Override
    public String toString() {
        // Fields are joined as they are, so a field set to null prints as the text null.
        return "AccountInfo{" + "uid=" + uid + ", " + "passport=" + passport + ", " + "notifyUrl=" + notifyUrl + ", " + "token=" + token + ", " + "rzType=" + rzType + "}";
    }
}
