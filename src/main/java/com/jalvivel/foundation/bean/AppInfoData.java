/*
 * Process-wide static holder for app settings that SDK initialization fills in and other modules
 * read. Most fields are public mutable statics, read and written directly with no locking. The
 * four private fields are volatile and are reached through setters, and the string and list
 * setters turn null into an empty string or an empty list. The game area is not stored here; it is
 * read from ProxyPool's project info on every call.
 */
package com.jalvivel.foundation.bean;

import com.dratetor.router.pool.ProxyPool;
import com.jalvivel.foundation.config.EnvConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SDK 全局的应用信息（由初始化填入，各模块读取）
 */
public class AppInfoData {

    public static String appId = "";
    public static String appKey = "";
    public static String platformId = "";
    public static String productId = "";
    public static String channel = "";
    /** 0 横屏，1 竖屏 */
    public static int screenOrientation = 0;
    public static String version = "";
    public static String uuid = "";
    /**
     * Defaults to the production environment until initialization changes it.
     */
    public static EnvConstants globalEnv = EnvConstants.PRODUCE;
    public static String customEmail = "";
    public static String currencyCode = "";
    public static String oaId = "";
    public static String APP_SECRET = "";
    /** 当前语言，例如 cn、us */
    public static String language = "";

    /**
     * Kept as a string rather than a boolean, so compare it with "1" using equals.
     */
    private static volatile String isOpenRNMode = "";
    private static volatile String googleServerClientId = "";
    private static volatile boolean isConnectGoogle = false;
    private static volatile List<Map<String, String>> protocolList = new ArrayList<>();

    private AppInfoData() {
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getVersion() {
        return version;
    }

    /**
     * 游戏地区即项目的地区（配置的 area），例如 cn、tw
     */
    public static String getGameArea() {
        // Not cached, so the result always follows the current project info.
        return ProxyPool.instance.getProjectInfo().getArea();
    }

    public static String getLanguage() {
        return language;
    }

    public static void setAppSecret(String appSecret) {
        // Null is stored as an empty string, so readers of APP_SECRET never get null.
        APP_SECRET = appSecret == null ? "" : appSecret;
    }

    /**
     * "1" 开启 RN 模式
     */
    public static void setIsOpenRNMode(String value) {
        isOpenRNMode = value == null ? "" : value;
    }

    public static String getIsOpenRNMode() {
        return isOpenRNMode;
    }

    public static void setGoogleServerClientId(String clientId) {
        googleServerClientId = clientId == null ? "" : clientId;
    }

    public static String getGoogleServerClientId() {
        return googleServerClientId;
    }

    public static void setIsConnectGoogle(boolean connected) {
        isConnectGoogle = connected;
    }

    public static boolean isConnectGoogle() {
        return isConnectGoogle;
    }

    /**
     * 隐私协议列表，每项 {name, url}
     */
    public static void setProtocolList(List<Map<String, String>> list) {
        // The given list is stored by reference, not copied, so any later change the caller makes
        // to it is seen by every reader.
        protocolList = list == null ? new ArrayList<>() : list;
    }

    public static List<Map<String, String>> getProtocolList() {
        return protocolList;
    }
}
