/*
 * Mutable holder for an account-type string and a new-account flag, with getters, setters and a
 * toString that prints both.
 */
package com.dratetor.router.model;

/**
 * 渠道账号信息
 */
public class ChannelInfo {

    /**
     * Starts empty, while newAccount has no initializer and so starts false.
     */
    private String accountsType = "";

    /**
     * 账号是否新注册（SDK 服务端的登录应答）
     */
    private boolean newAccount;

    public String getAccountsType() {
        return accountsType;
    }

    public void setAccountsType(String accountsType) {
        this.accountsType = accountsType;
    }

    public boolean isNewAccount() {
        return newAccount;
    }

    public void setNewAccount(boolean newAccount) {
        this.newAccount = newAccount;
    }

    @Override
    public String toString() {
        return "ChannelInfo{" + "accountsType=" + accountsType + ", " + "newAccount=" + newAccount + "}";
    }
}
