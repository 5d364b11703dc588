/*
 * Mutable settings object passed to the SDK and its modules. It holds the policy switch, the
 * auto-play flag, the policy page URL, background image and text color, the splash type, the image
 * list, the video and channel names, the language and the timing values. By default both the
 * policy step and the automatic splash are on, the image delay is 1000 ms and the timeout is 10
 * seconds. The splash type has no default and stays null until it is set.
 */
package com.quareria;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolicySplashConfig {
    /**
     * 隐私政策功能默认开启
     */
    private boolean policySwitch = true;
    /**
     * 默认自动播放闪屏
     */
    private boolean autoPlaySplash = true;
    private String policyUrl;
    private String policyBackgroundImageName = "default";
    private SplashTypeEnum typeEnum;

    /**
     * Starts empty and is never replaced, because both setters append to it.
     */
    private List<String> imageList = new ArrayList<>();

    private String videoName;
    private String channelName;

    private int policyTextColor = Color.rgb(66,82,171);

    /**
     * 单位为毫秒
     */
    private long imageSplashDelay = 1000;

    public int getSplashTimeout() {
        return splashTimeout;
    }

    public void setSplashTimeout(int splashTimeout) {
        this.splashTimeout = splashTimeout;
    }

    /**
     * 闪屏超时时间 单位秒
     */
    private int splashTimeout = 10;

    /**
     * Defaults to the string cn, and toString leaves this field out.
     */
    private String language = "cn";

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public long getImageSplashDelay() {
        return imageSplashDelay;
    }

    public void setImageSplashDelay(long imageSplashDelay) {
        this.imageSplashDelay = imageSplashDelay;
    }

    public int getPolicyTextColor() {
        return policyTextColor;
    }

    public void setPolicyTextColor(int policyTextColor) {
        this.policyTextColor = policyTextColor;
    }


    public boolean isPolicySwitch() {
        return policySwitch;
    }

    /**
     * Setting this to false makes PolicySplashSDK.start skip the policy module and report an empty
     * result at once.
     */
    public void setPolciySwitch(boolean policySwitch) {
        this.policySwitch = policySwitch;
    }

    public boolean isAutoPlaySplash() {
        return autoPlaySplash;
    }

    /**
     * When true, PolicySplashSDK starts the splash right after the policy result is delivered to
     * the listener.
     */
    public void setAutoPlaySplash(boolean autoPlaySplash) {
        this.autoPlaySplash = autoPlaySplash;
    }

    public String getPolicyUrl() {
        return policyUrl;
    }

    public void setPolicyUrl(String policyUrl) {
        this.policyUrl = policyUrl;
    }

    public String getPolicyBackgroundImageName() {
        return policyBackgroundImageName;
    }

    public void setPolicyBackgroundImageName(String policyBackgroundImageName) {
        this.policyBackgroundImageName = policyBackgroundImageName;
    }

    public SplashTypeEnum getTypeEnum() {
        return typeEnum;
    }

    public void setTypeEnum(SplashTypeEnum typeEnum) {
        this.typeEnum = typeEnum;
    }

    /**
     * Returns the live list, so changes the caller makes to it show up in the config.
     */
    public List<String> getImageList() {
        return imageList;
    }

    /**
     * Appends instead of replacing: calling it twice with [a] leaves [a, a]. A null list throws
     * NullPointerException.
     */
    public void setImageList(List<String> imageList) {
        this.imageList.addAll(imageList);
    }

    /**
     * The varargs array is cloned before it is wrapped, so later writes to the caller's array do
     * not reach the list. Entries are appended, as in the other overload.
     */
    public void setImageList(String... imageList) {
        this.imageList.addAll(Arrays.asList(imageList.clone()));
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public String toString() {
        return "PolicySplashConfig{" +
                "policySwitch=" + policySwitch +
                ", autoPlaySplash=" + autoPlaySplash +
                ", policyUrl='" + policyUrl + '\'' +
                ", policyBackgroundImageName='" + policyBackgroundImageName + '\'' +
                ", typeEnum=" + typeEnum +
                ", imageList=" + imageList +
                ", videoName='" + videoName + '\'' +
                ", channelName='" + channelName + '\'' +
                ", policyTextColor=" + policyTextColor +
                ", imageSplashDelay=" + imageSplashDelay +
                ", splashTimeout=" + splashTimeout +
                '}';
    }
}
