/*
 * Holds 27 nullable string values, read and changed only through per-field getters and setters,
 * and carries them across an Android Parcel. writeToParcel writes every field in declaration
 * order. Both the protected Parcel constructor, used by CREATOR, and readFromParcel, which refills
 * an existing instance, read the fields back in that same order. getAuthState is the one accessor
 * with logic: it replaces an empty or null value with an empty string and stores it, which changes
 * what toString and writeToParcel see afterwards.
 */
package com.jalvivel.foundation.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Every field is a String, so flags such as isOld and isFirst keep whatever text the setter
 * received; nothing here parses or checks them.
 */
public class PassPort implements Parcelable {
    private String unSetPwd;
    private String token;
    private String pp;
    private String uid;
    private String authType;
    private String isOld;//是否老账号
    private String isFirst;//是否首次登录
    private String authState;
    private String mobile; //手机号
    private String bm; //Bind Mobile 手机号
    private String be;  //Bind Email 邮箱绑定
    private String serverId;
    /**
     * Separate from pwd: each has its own setter, getter, toString entry and Parcel slot, and
     * nothing here copies one into the other.
     */
    private String passWord;
    private String pwd;
    private String gameExt;//游戏自定义参数
    private String type;
    private String openId;
    private String rzType;
    private String time;
    private String isXh;
    private String sp;
    private String bmv;
    private String fmsg;
    private String rule;
    private String fcode;
    private String wp;
    private String fparam;

    /**
     * Leaves all 27 fields null until they are set.
     */
    public PassPort() {

    }

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    public String getIsXh() {
        return isXh;
    }

    public void setIsXh(String isXh) {
        this.isXh = isXh;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getGameExt() {
        return gameExt;
    }

    public void setGameExt(String gameExt) {
        this.gameExt = gameExt;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    /**
     * TextUtils.isEmpty treats both null and empty as empty, so a null field is replaced by an
     * empty string and the field itself is overwritten. For example, after setAuthState(null) the
     * first call stores "" and returns it. From then on toString shows authState='' and
     * writeToParcel writes "" instead of null.
     */
    public String getAuthState() {
        if (TextUtils.isEmpty(authState)) {
            authState = "";
        }
        return authState;
    }

    /**
     * Stores the value unchanged, null included; only the getter normalizes it.
     */
    public void setAuthState(String authState) {
        this.authState = authState;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getUnSetPwd() {
        return unSetPwd;
    }

    public void setUnSetPwd(String unSetPwd) {
        this.unSetPwd = unSetPwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getIsOld() {
        return isOld;
    }

    public void setIsOld(String isOld) {
        this.isOld = isOld;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public String getBe() {
        return be;
    }

    public void setBe(String be) {
        this.be = be;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getBmv() {
        return bmv;
    }

    public void setBmv(String bmv) {
        this.bmv = bmv;
    }

    public String getFmsg() {
        return fmsg;
    }

    public void setFmsg(String fmsg) {
        this.fmsg = fmsg;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getRzType() {
        return rzType;
    }

    public void setRzType(String rzType) {
        this.rzType = rzType;
    }

    public String getFcode() {
        return fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }

    public String getFparam() {
        return fparam;
    }

    public void setFparam(String fparam) {
        this.fparam = fparam;
    }

    /**
     * Reads the fields directly rather than through getters, so authState prints as 'null' until
     * getAuthState has been called once.
     */
    @Override
    public String toString() {
        return "PassPort{" +
                "unSetPwd='" + unSetPwd + '\'' +
                ", token='" + token + '\'' +
                ", pp='" + pp + '\'' +
                ", uid='" + uid + '\'' +
                ", authType='" + authType + '\'' +
                ", isOld='" + isOld + '\'' +
                ", isFirst='" + isFirst + '\'' +
                ", authState='" + authState + '\'' +
                ", mobile='" + mobile + '\'' +
                ", bm='" + bm + '\'' +
                ", be='" + be + '\'' +
                ", serverId='" + serverId + '\'' +
                ", passWord='" + passWord + '\'' +
                ", pwd='" + pwd + '\'' +
                ", gameExt='" + gameExt + '\'' +
                ", type='" + type + '\'' +
                ", openId='" + openId + '\'' +
                ", rzType='" + rzType + '\'' +
                ", time='" + time + '\'' +
                ", isXh='" + isXh + '\'' +
                ", sp='" + sp + '\'' +
                ", bmv='" + bmv + '\'' +
                ", fmsg='" + fmsg + '\'' +
                ", rule='" + rule + '\'' +
                ", fcode='" + fcode + '\'' +
                ", wp='" + wp + '\'' +
                ", fparam='" + fparam + '\'' +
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
     * Ignores flags and writes all 27 strings in declaration order; this order is the layout that
     * readFromParcel and the Parcel constructor both rely on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unSetPwd);
        dest.writeString(token);
        dest.writeString(pp);
        dest.writeString(uid);
        dest.writeString(authType);
        dest.writeString(isOld);
        dest.writeString(isFirst);
        // Written from the field rather than the getter, so it stays null unless getAuthState ran
        // earlier.
        dest.writeString(authState);
        dest.writeString(mobile);
        dest.writeString(bm);
        dest.writeString(be);
        dest.writeString(serverId);
        dest.writeString(passWord);
        dest.writeString(pwd);
        dest.writeString(gameExt);
        dest.writeString(type);
        dest.writeString(openId);
        dest.writeString(rzType);
        dest.writeString(time);
        dest.writeString(isXh);
        dest.writeString(sp);
        dest.writeString(bmv);
        dest.writeString(fmsg);
        dest.writeString(rule);
        dest.writeString(fcode);
        dest.writeString(wp);
        // Last slot; a new field must be appended here and read last in both read methods.
        dest.writeString(fparam);
    }

    /**
     * createFromParcel goes through the protected constructor, and newArray returns an array of
     * nulls.
     */
    public static final Creator<PassPort> CREATOR = new Creator<PassPort>() {
        @Override
        public PassPort createFromParcel(Parcel source) {
            return new PassPort(source);
        }

        @Override
        public PassPort[] newArray(int size) {
            return new PassPort[size];
        }
    };

    /**
     * Refills this existing instance instead of making a new one, overwriting every field with the
     * next 27 strings from source. Its read list repeats the constructor's, so a field change must
     * be made here, in the constructor and in writeToParcel together, or values shift into the
     * wrong fields.
     */
    public void readFromParcel(Parcel source) {
        unSetPwd = source.readString();
        token = source.readString();
        pp = source.readString();
        uid = source.readString();
        authType = source.readString();
        isOld = source.readString();
        isFirst = source.readString();
        // Read raw with no normalization: a Parcel holding "" gives "", and one holding null gives
        // null until the getter runs.
        authState = source.readString();
        mobile = source.readString();
        bm = source.readString();
        be = source.readString();
        serverId = source.readString();
        passWord = source.readString();
        pwd = source.readString();
        gameExt = source.readString();
        type = source.readString();
        openId = source.readString();
        rzType = source.readString();
        time = source.readString();
        isXh = source.readString();
        sp = source.readString();
        bmv = source.readString();
        fmsg = source.readString();
        rule = source.readString();
        fcode = source.readString();
        wp = source.readString();
        // After this call source has moved past the 27 strings, so a second call on the same
        // Parcel reads whatever follows.
        fparam = source.readString();
    }

    /**
     * Used by CREATOR; it performs the same 27 reads in the same order as readFromParcel, and a
     * null written by writeString reads back as null.
     */
    protected PassPort(Parcel in) {
        unSetPwd = in.readString();
        token = in.readString();
        pp = in.readString();
        uid = in.readString();
        authType = in.readString();
        isOld = in.readString();
        isFirst = in.readString();
        authState = in.readString();
        mobile = in.readString();
        bm = in.readString();
        be = in.readString();
        serverId = in.readString();
        passWord = in.readString();
        pwd = in.readString();
        gameExt = in.readString();
        type = in.readString();
        openId = in.readString();
        rzType = in.readString();
        time = in.readString();
        isXh = in.readString();
        sp = in.readString();
        bmv = in.readString();
        fmsg = in.readString();
        rule = in.readString();
        fcode = in.readString();
        wp = in.readString();
        // Final read, matching the final write of fparam.
        fparam = in.readString();
    }
}
