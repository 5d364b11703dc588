/*
 * Mutable record of a completed purchase: a sandbox flag, plus money, content type, content id and
 * currency held as strings, with getters, setters and a toString. The flag starts false and the
 * strings start empty.
 */
package com.dratetor.router.model;

/**
 * 支付完成信息
 */
public class PurchaseInfo {

    private boolean isSandbox = false;
    /**
     * The amount stays a string, so no rounding or numeric conversion happens here.
     */
    private String money = "";
    private String contentType = "";
    private String contentId = "";
    /**
     * The currency is free text, and nothing here ties it to the money value.
     */
    private String currency = "";

    public boolean isSandbox() {
        return isSandbox;
    }

    public void setSandbox(boolean isSandbox) {
        this.isSandbox = isSandbox;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        return "PurchaseInfo{" + "isSandbox=" + isSandbox + ", " + "money=" + money + ", " + "contentType=" + contentType + ", " + "contentId=" + contentId + ", " + "currency=" + currency + "}";
    }
}
