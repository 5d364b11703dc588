/*
 * Fills a caller's map with fixed keys for each collection record: device fields (ids, model,
 * screen, network, SIM, locale), project fields (ProxyPool config and app version) and game fields
 * (account, role, time). It also picks the collection server's root domain by region and record
 * kind. Because the keys are fixed, a later put of the same key replaces an earlier one when these
 * are called in turn on one map. The fallback device id is a UUID kept in SharedPreferences, so it
 * stays the same across launches until app data is cleared.
 */
package com.zaltador.collect.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.core.Util;
import com.dratetor.router.helper.CollectionHelper;
import com.dratetor.router.model.ProjectInfo;
import com.dratetor.router.model.RoleInfo;
import com.dratetor.router.pool.ProxyPool;
import com.zaltador.collect.config.ApiConstants;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 采集用的设备、项目与游戏数据，以及采集服务器的根域名
 */
public class Utils {

    /**
     * This SharedPreferences file and key hold the fallback UUID used when ANDROID_ID is empty.
     */
    private static final String SP_FILE = "zaltador_collect";
    private static final String SP_UNIQUE_ID = "unique_id";

    /**
     * 设备唯一 id：ANDROID_ID；取不到时为首次生成并保存的 UUID
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty()) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        id = sp.getString(SP_UNIQUE_ID, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory preferences hold the value
            // at once, so later calls in this process read the same id.
            sp.edit().putString(SP_UNIQUE_ID, id).apply();
        }
        return id;
    }

    /**
     * 每个游戏（包名）各自的设备 id：设备唯一 id 与包名的 MD5
     */
    public static String getUniqueIdForGame(Context context) {
        try {
            // Hashing the device id together with the package name gives one device a different id
            // in each game.
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((getUniqueId(context) + context.getPackageName()).getBytes("UTF-8"));
            // Signum 1 makes the digest a positive number, and %032x pads it with leading zeros,
            // so the result is always 32 lowercase hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the unhashed id is returned, and it is the same for
            // every game.
            return getUniqueId(context);
        }
    }

    /**
     * Google 广告 id（由取到它的组件交给 CollectionHelper），没有时为空串
     */
    public static String getGAID(Context context) {
        return CollectionHelper.INSTANCE.gaid();
    }

    /**
     * SIM 卡的国家码与网络码，如 "460_01"；没有 SIM 卡时为空串
     */
    public static String getSimCardCourtryCodeAndWorkCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        if (operator == null || operator.length() < 4) {
            return "";
        }
        // The first three digits are the country code and the rest the network code, so "310260"
        // becomes "310_260" and "46001" becomes "460_01".
        return operator.substring(0, 3) + "_" + operator.substring(3);
    }

    /**
     * 设备数据加入 map 并返回它
     */
    public static Map<String, String> getDeviceInfo(Context context, Map<String, String> map) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        map.put("uniqueId", getUniqueId(context));
        map.put("gaid", getGAID(context));
        map.put("model", Build.MODEL);
        map.put("brand", Build.BRAND);
        map.put("os", "android");
        map.put("osVersion", Build.VERSION.RELEASE);
        // Width is written first, for example "1080*2340".
        map.put("screen", metrics.widthPixels + "*" + metrics.heightPixels);
        map.put("network", getNetworkType(context));
        map.put("networkInfo", getSimCardCourtryCodeAndWorkCode(context));
        map.put("language", Locale.getDefault().getLanguage());
        map.put("timezone", TimeZone.getDefault().getID());
        return map;
    }

    /**
     * 项目数据（配置与应用版本）加入 map 并返回它
     */
    public static Map<String, String> getProjectData(Context context, Map<String, String> map) {
        ProjectInfo project = ProxyPool.instance.getProjectInfo();
        map.put("appId", project.getAppId());
        map.put("channel", project.getChannel());
        map.put("sdkVersion", project.getSdkVersion());
        map.put("area", project.getArea());
        // env comes from CollectionHelper, not from the project config.
        map.put("env", CollectionHelper.INSTANCE.getLocalEnv());
        map.put("packageName", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName may be null, so it is stored as an empty string. Any failure below also
            // gives an empty string.
            map.put("appVersion", info.versionName == null ? "" : info.versionName);
        } catch (Exception e) {
            map.put("appVersion", "");
        }
        return map;
    }

    /**
     * 游戏行为数据（账号、角色、时间）加入 map；账号为渠道组件的（与 GetSDKValue("uid") 相同）
     */
    public static void getBaseDataForGameBehaviour(Context context, Map<String, String> map) {
        ChannelServiceComponent channel = Util.getChannelComponent();
        RoleInfo role = ProxyPool.instance.getRoleInfo();
        // Without a channel component, uid is empty. The role fields are put as returned, with no
        // null replacement.
        map.put("uid", channel == null ? "" : channel.getAccountInfo().getUid());
        map.put("roleId", role.getId());
        map.put("roleName", role.getName());
        map.put("serverId", role.getServerId());
        map.put("roleLevel", role.getLevel());
        // Milliseconds at the moment the fields are gathered, not when the request is sent.
        map.put("time", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 采集服务器根域名（以 "/" 结尾）：自定义事件与事件页走行为域名，其余走基础域名；
     * 地区按项目的 area：cn 为大陆，tw/hk/mo 为港澳台，其余为海外
     */
    public static String getBaseRootDomain(String suffix) {
        // Custom events (including collectErrorToEventHelper) and recharge records go to the
        // behaviour domains; network errors go to the base domains.
        boolean behaviour = ApiConstants.Suffix_user_defined.equals(suffix) || ApiConstants.Suffix_event_page.equals(suffix);
        // Locale.ROOT keeps lowercasing independent of the device locale, so "CN" always becomes
        // "cn".
        String area = ProxyPool.instance.getProjectInfo().getArea().toLowerCase(Locale.ROOT);
        if ("cn".equals(area)) {
            return behaviour ? ApiConstants.Behaviour_Collect_Root_Domain_Mainland : ApiConstants.Base_Collect_Root_Domain_Mainland;
        }
        if ("tw".equals(area) || "hk".equals(area) || "mo".equals(area)) {
            return behaviour ? ApiConstants.Behaviour_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN
                    : ApiConstants.Base_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN;
        }
        // Any other area, including an unexpected value, uses the overseas domains.
        return behaviour ? ApiConstants.Behaviour_Collect_Root_Domain_Oversea : ApiConstants.Base_Collect_Root_Domain_Oversea;
    }

    private static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
