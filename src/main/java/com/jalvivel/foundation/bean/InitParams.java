/*
 * Collects configuration values as strings, int flags, booleans and two callback references, set
 * through setters after the no-argument constructor. As a Parcelable it writes 19 of its 21 fields
 * in a fixed order and reads them back in that order through CREATOR. The two callbacks are never
 * written, so a copy rebuilt from a Parcel has them null. Booleans cross the Parcel as single
 * bytes, while ints and strings keep their own slots, so the read and write lists must stay
 * aligned type by type as well as by position.
 */
package com.jalvivel.foundation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvivel.foundation.event.OnActivityResultListener;
import com.jalvivel.foundation.event.SdkListener;

public class InitParams implements Parcelable {
    private String appId;
    private String appKey;
    private String channel;
    private String adCode;//广告
    private boolean online;//是否线上
    private int screenOrientation;
    /**
     * Callback reference held only in memory: writeToParcel skips it, so an instance rebuilt by
     * CREATOR returns null from getListener.
     */
    private SdkListener listener;
    private int userInner;//默认为0（0未开启内购1已开启）
    private boolean isMobileBindShow;//控制是否需要账户页的手机绑定功能
    private int isInReview;//是否提审版本 1是
    /**
     * The explicit 0 here and on wapRecharge matters only for the no-argument constructor; the
     * Parcel constructor always overwrites both with the written values.
     */
    private int sdkType = 0;//SDK类型
    private int wapRecharge = 0;//是否展示Wap充值
    private int platform;
    private String productId;
    private String gameVersion;
    private String operator;
    private String gameDomain;
    private boolean gamePreviewStatus;//游戏试玩状态true试玩
    private boolean isShowInitPermissions;//是否显示权限申请弹框
    private String customerContact;//人工客服账号信息
    /**
     * Like listener, it is kept out of the Parcel and is null after a round trip.
     */
    private OnActivityResultListener onActivityResultListener;

    public String getCustomerContact() {
        return customerContact;
    }

    public void setCustomerContact(String customerContact) {
        this.customerContact = customerContact;
    }

    public boolean isShowInitPermissions() {
        return isShowInitPermissions;
    }

    /**
     * The setter name drops the is prefix while the getter keeps it, so
     * setShowInitPermissions(true) makes isShowInitPermissions() return true.
     */
    public void setShowInitPermissions(boolean showInitPermissions) {
        isShowInitPermissions = showInitPermissions;
    }

    /**
     * Starts with null strings and listeners, false booleans and 0 for every int.
     */
    public InitParams() {
    }

    /**
     * Reads in writeToParcel's order: four strings, a boolean byte, two ints, a boolean byte, four
     * ints, four strings, two boolean bytes and a final string. A mismatch in type or position
     * makes every later read return bytes meant for another field.
     */
    protected InitParams(Parcel in) {
        appId = in.readString();
        appKey = in.readString();
        channel = in.readString();
        adCode = in.readString();
        // Any non-zero byte reads as true, and writeToParcel only ever writes 1 for true and 0 for
        // false.
        online = in.readByte() != 0;
        screenOrientation = in.readInt();

        userInner = in.readInt();
        isMobileBindShow = in.readByte() != 0;
        isInReview = in.readInt();
        sdkType = in.readInt();
        wapRecharge = in.readInt();
        platform = in.readInt();
        productId = in.readString();
        gameVersion = in.readString();
        operator = in.readString();
        gameDomain = in.readString();
        gamePreviewStatus = in.readByte() != 0;
        isShowInitPermissions = in.readByte() != 0;
        // This is the final read, so a field appended to writeToParcel must be read after this
        // one.
        customerContact = in.readString();
    }

    /**
     * createFromParcel builds through the protected constructor, and newArray returns an array of
     * nulls.
     */
    public static final Creator<InitParams> CREATOR = new Creator<InitParams>() {
        @Override
        public InitParams createFromParcel(Parcel in) {
            return new InitParams(in);
        }

        @Override
        public InitParams[] newArray(int size) {
            return new InitParams[size];
        }
    };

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

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    /**
     * Returns whatever listener was set; it is null on a fresh instance and on one rebuilt from a
     * Parcel.
     */
    public SdkListener getListener() {
        return listener;
    }

    public void setListener(SdkListener listener) {
        this.listener = listener;
    }

    public int getUserInner() {
        return userInner;
    }

    public void setUserInner(int userInner) {
        this.userInner = userInner;
    }

    public boolean isMobileBindShow() {
        return isMobileBindShow;
    }

    public void setMobileBindShow(boolean mobileBindShow) {
        isMobileBindShow = mobileBindShow;
    }

    public int getIsInReview() {
        return isInReview;
    }

    public void setIsInReview(int isInReview) {
        this.isInReview = isInReview;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public int getWapRecharge() {
        return wapRecharge;
    }

    public void setWapRecharge(int wapRecharge) {
        this.wapRecharge = wapRecharge;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getGameDomain() {
        return gameDomain;
    }

    public void setGameDomain(String gameDomain) {
        this.gameDomain = gameDomain;
    }

    public boolean isGamePreviewStatus() {
        return gamePreviewStatus;
    }

    public void setGamePreviewStatus(boolean gamePreviewStatus) {
        this.gamePreviewStatus = gamePreviewStatus;
    }

    public OnActivityResultListener getOnActivityResultListener() {
        return onActivityResultListener;
    }

    public void setOnActivityResultListener(OnActivityResultListener onActivityResultListener) {
        this.onActivityResultListener = onActivityResultListener;
    }

    /**
     * Prints all 21 fields, including the two callbacks that writeToParcel leaves out. Strings are
     * quoted, while ints and booleans are not, for example online=true, platform=0.
     */
    @Override
    public String toString() {
        return "InitParams{" +
                "appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", channel='" + channel + '\'' +
                ", adCode='" + adCode + '\'' +
                ", online=" + online +
                ", screenOrientation=" + screenOrientation +
                ", listener=" + listener +
                ", userInner=" + userInner +
                ", isMobileBindShow=" + isMobileBindShow +
                ", isInReview=" + isInReview +
                ", sdkType=" + sdkType +
                ", wapRecharge=" + wapRecharge +
                ", platform=" + platform +
                ", productId='" + productId + '\'' +
                ", gameVersion='" + gameVersion + '\'' +
                ", operator='" + operator + '\'' +
                ", gameDomain='" + gameDomain + '\'' +
                ", gamePreviewStatus=" + gamePreviewStatus +
                ", isShowInitPermissions=" + isShowInitPermissions +
                ", customerContact='" + customerContact + '\'' +
                ", onActivityResultListener=" + onActivityResultListener +
                '}';
    }

    /**
     * 0: no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags and writes nine strings, six ints and four booleans; listener and
     * onActivityResultListener are left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(appKey);
        dest.writeString(channel);
        dest.writeString(adCode);
        // true becomes byte 1 and false becomes byte 0, which the Parcel constructor turns back
        // into a boolean with != 0.
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeInt(screenOrientation);


        dest.writeInt(userInner);
        dest.writeByte((byte) (isMobileBindShow ? 1 : 0));
        dest.writeInt(isInReview);
        dest.writeInt(sdkType);
        dest.writeInt(wapRecharge);
        dest.writeInt(platform);
        dest.writeString(productId);
        dest.writeString(gameVersion);
        dest.writeString(operator);
        dest.writeString(gameDomain);
        dest.writeByte((byte) (gamePreviewStatus ? 1 : 0));
        dest.writeByte((byte) (isShowInitPermissions ? 1 : 0));
        // Last slot written; it must stay matched with the last read in the Parcel constructor.
        dest.writeString(customerContact);
    }


}
