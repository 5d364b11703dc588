/*
 * Mutable set of project settings: twenty-one string fields, an int enterType, a boolean yc flag
 * and a collection of plugin names, each with a getter and a setter, plus a toString that prints
 * every field. Strings start empty, enterType starts at 0, the flag starts false and the plugin
 * collection starts as an empty ArrayList, so a fresh instance reads without nulls. Nothing here
 * validates or converts values. Numeric-looking settings such as obbCount stay strings, and every
 * setter accepts null.
 */
package com.dratetor.router.model;

/**
 * 项目配置信息（由启动器从配置文件读入）
 */
public class ProjectInfo {

    private String channel = "";
    private String sdkVersion = "";
    private String appId = "";
    private String appKey = "";
    private String appTitle = "";
    private String extraSign = "";
    private String serverVersion = "";
    private String area = "";
    private String languageName = "";
    private String buglyId = "";
    /**
     * The time is kept as text, and no format is parsed or enforced here.
     */
    private String firstReportTime = "";
    private String bugFlyId = "";
    private String bugFlyUrl = "";
    private String sdkParamsAppID = "";
    /**
     * Held as a string, and the empty default is not a number, so any code that parses it must
     * handle that case.
     */
    private String obbCount = "";
    /**
     * The three domain strings are separate fields, and this class does not choose between them.
     */
    private String proDomain = "";
    private String sitDomain = "";
    private String proxyDomain = "";
    private String nativeCode = "";
    private String clientDomain = "";
    /**
     * Stored as a string, unlike the boolean isYc flag; the two are independent fields, and
     * setting one never updates the other.
     */
    private String ignoreYCCheck = "";
    /**
     * A plain int that starts at 0, with no allowed range checked by the setter.
     */
    private int enterType = 0;
    /**
     * Read through isYc() and written through setYc(), and starts false.
     */
    private boolean isYc = false;
    /**
     * Declared as a Collection but created as an ArrayList, so insertion order and duplicates are
     * kept until a setter replaces it with another collection type.
     */
    private java.util.Collection<String> currentPlugins = new java.util.ArrayList<>();

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getExtraSign() {
        return extraSign;
    }

    public void setExtraSign(String extraSign) {
        this.extraSign = extraSign;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getBuglyId() {
        return buglyId;
    }

    public void setBuglyId(String buglyId) {
        this.buglyId = buglyId;
    }

    public String getFirstReportTime() {
        return firstReportTime;
    }

    public void setFirstReportTime(String firstReportTime) {
        this.firstReportTime = firstReportTime;
    }

    public String getBugFlyId() {
        return bugFlyId;
    }

    public void setBugFlyId(String bugFlyId) {
        this.bugFlyId = bugFlyId;
    }

    public String getBugFlyUrl() {
        return bugFlyUrl;
    }

    public void setBugFlyUrl(String bugFlyUrl) {
        this.bugFlyUrl = bugFlyUrl;
    }

    public String getSdkParamsAppID() {
        return sdkParamsAppID;
    }

    public void setSdkParamsAppID(String sdkParamsAppID) {
        this.sdkParamsAppID = sdkParamsAppID;
    }

    public String getObbCount() {
        return obbCount;
    }

    public void setObbCount(String obbCount) {
        this.obbCount = obbCount;
    }

    public String getProDomain() {
        return proDomain;
    }

    public void setProDomain(String proDomain) {
        this.proDomain = proDomain;
    }

    public String getSitDomain() {
        return sitDomain;
    }

    public void setSitDomain(String sitDomain) {
        this.sitDomain = sitDomain;
    }

    public String getProxyDomain() {
        return proxyDomain;
    }

    public void setProxyDomain(String proxyDomain) {
        this.proxyDomain = proxyDomain;
    }

    public String getNativeCode() {
        return nativeCode;
    }

    public void setNativeCode(String nativeCode) {
        this.nativeCode = nativeCode;
    }

    public String getClientDomain() {
        return clientDomain;
    }

    public void setClientDomain(String clientDomain) {
        this.clientDomain = clientDomain;
    }

    public String getIgnoreYCCheck() {
        return ignoreYCCheck;
    }

    public void setIgnoreYCCheck(String ignoreYCCheck) {
        this.ignoreYCCheck = ignoreYCCheck;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public boolean isYc() {
        return isYc;
    }

    public void setYc(boolean isYc) {
        this.isYc = isYc;
    }

    /**
     * Returns the stored collection itself, so adding to the result changes this instance's plugin
     * list.
     */
    public java.util.Collection<String> getCurrentPlugins() {
        return currentPlugins;
    }

    /**
     * Stores the given reference as it is, so later changes made by the caller show up here, and
     * passing null makes getCurrentPlugins return null.
     */
    public void setCurrentPlugins(java.util.Collection<String> currentPlugins) {
        this.currentPlugins = currentPlugins;
    }

    @Override
    public String toString() {
        // The plugin collection prints through its own toString, so an ArrayList holding a and b
        // appears as currentPlugins=[a, b].
        return "ProjectInfo{" + "channel=" + channel + ", " + "sdkVersion=" + sdkVersion + ", " + "appId=" + appId + ", " + "appKey=" + appKey + ", " + "appTitle=" + appTitle + ", " + "extraSign=" + extraSign + ", " + "serverVersion=" + serverVersion + ", " + "area=" + area + ", " + "languageName=" + languageName + ", " + "buglyId=" + buglyId + ", " + "firstReportTime=" + firstReportTime + ", " + "bugFlyId=" + bugFlyId + ", " + "bugFlyUrl=" + bugFlyUrl + ", " + "sdkParamsAppID=" + sdkParamsAppID + ", " + "obbCount=" + obbCount + ", " + "proDomain=" + proDomain + ", " + "sitDomain=" + sitDomain + ", " + "proxyDomain=" + proxyDomain + ", " + "nativeCode=" + nativeCode + ", " + "clientDomain=" + clientDomain + ", " + "ignoreYCCheck=" + ignoreYCCheck + ", " + "enterType=" + enterType + ", " + "isYc=" + isYc + ", " + "currentPlugins=" + currentPlugins + "}";
    }
}
