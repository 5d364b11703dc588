package com.dratetor.router.model;

/**
 * 渠道账号信息
 */
public class ChannelInfo {

    private String accountsType = "";

    public String getAccountsType() {
        return accountsType;
    }

    public void setAccountsType(String accountsType) {
        this.accountsType = accountsType;
    }

    @Override
    public String toString() {
        return "ChannelInfo{" + "accountsType=" + accountsType + "}";
    }
}
