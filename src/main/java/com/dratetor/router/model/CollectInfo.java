/*
 * Mutable holder for ten string fields gathered for a report: eb, em, ep, eone, au and askType,
 * plus a url, error info, error code and order number. Each field starts as an empty string, and
 * each setter stores its argument unchecked, so a field becomes null only through a setter.
 * toString prints all ten fields.
 */
package com.dratetor.router.model;

/**
 * 采集上报信息
 */
public class CollectInfo {

    /**
     * These short names are only stored and returned, and nothing in this class reads or
     * interprets their values.
     */
    private String eb = "";
    private String em = "";
    private String ep = "";
    private String eone = "";
    private String au = "";
    private String askType = "";
    private String url = "";
    private String errorInfo = "";
    /**
     * The error code is a string, so non-numeric codes are kept unchanged and no parsing happens
     * here.
     */
    private String errorCode = "";
    private String orderNo = "";

    public String getEb() {
        return eb;
    }

    public void setEb(String eb) {
        this.eb = eb;
    }

    public String getEm() {
        return em;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public String getEp() {
        return ep;
    }

    public void setEp(String ep) {
        this.ep = ep;
    }

    public String getEone() {
        return eone;
    }

    public void setEone(String eone) {
        this.eone = eone;
    }

    public String getAu() {
        return au;
    }

    public void setAu(String au) {
        this.au = au;
    }

    public String getAskType() {
        return askType;
    }

    public void setAskType(String askType) {
        this.askType = askType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, and values are neither quoted nor escaped.
        return "CollectInfo{" + "eb=" + eb + ", " + "em=" + em + ", " + "ep=" + ep + ", " + "eone=" + eone + ", " + "au=" + au + ", " + "askType=" + askType + ", " + "url=" + url + ", " + "errorInfo=" + errorInfo + ", " + "errorCode=" + errorCode + ", " + "orderNo=" + orderNo + "}";
    }
}
