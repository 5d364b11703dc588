/*
 * Holds eight string values, all of them nullable, and carries them between Android components as
 * a Parcelable. An instance is made empty by the public constructor and filled through setters, or
 * rebuilt by CREATOR from a Parcel. writeToParcel and the Parcel constructor walk the fields in
 * the same fixed order, and that shared order is the only thing that maps each Parcel slot back to
 * its field.
 */
package com.jalvivel.foundation.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EasyLoginData implements Parcelable {
    private String number;

    private String token;

    private String operatorName;

    private String reqId;

    private String gwAuth;
    //sdk供应商
    private String sdkSupplier;
    //协议名
    private String protocolName;
    //协议url
    private String protocolUrl;

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    /**
     * Quotes each value, so a null field prints as number='null' and an empty one as number=''.
     */
    @Override
    public String toString() {
        return "EasyLoginData{" +
                "number='" + number + '\'' +
                ", token='" + token + '\'' +
                ", operatorName='" + operatorName + '\'' +
                ", reqId='" + reqId + '\'' +
                ", gwAuth='" + gwAuth + '\'' +
                ", sdkSupplier='" + sdkSupplier + '\'' +
                ", protocolName='" + protocolName + '\'' +
                ", protocolUrl='" + protocolUrl + '\'' +
                '}';
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public String getSdkSupplier() {
        return sdkSupplier;
    }

    public void setSdkSupplier(String sdkSupplier) {
        this.sdkSupplier = sdkSupplier;
    }

    /**
     * Leaves every field null until a setter is called.
     */
    public EasyLoginData() {

    }


    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getGwAuth() {
        return gwAuth;
    }

    public void setGwAuth(String gwAuth) {
        this.gwAuth = gwAuth;
    }

    /**
     * Parcel slots carry no names, so this read order must match writeToParcel exactly, or each
     * later value lands in the wrong field. A null written with writeString reads back as null.
     */
    protected EasyLoginData(Parcel in) {
        number = in.readString();
        token = in.readString();
        operatorName = in.readString();
        reqId = in.readString();
        gwAuth = in.readString();
        sdkSupplier = in.readString();
        protocolName = in.readString();
        protocolUrl = in.readString();
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray only allocates an
     * array of nulls.
     */
    public static final Creator<EasyLoginData> CREATOR = new Creator<EasyLoginData>() {
        @Override
        public EasyLoginData createFromParcel(Parcel in) {
            return new EasyLoginData(in);
        }

        @Override
        public EasyLoginData[] newArray(int size) {
            return new EasyLoginData[size];
        }
    };

    /**
     * 0 means none of the contents is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags; a field added here needs the matching read at the same position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(token);
        dest.writeString(operatorName);
        dest.writeString(reqId);
        dest.writeString(gwAuth);
        dest.writeString(sdkSupplier);
        dest.writeString(protocolName);
        dest.writeString(protocolUrl);
    }


}
