/*
 * Singleton for SDK session state: the current passport, the online flag, the RN SDK running flag,
 * the first-request URL lists for each environment, and the latest permission request. All of
 * these live in volatile fields with no locking. It also has stateless helpers: navigation bar
 * detection and height, a platform check on the passport name, creating a try key saved both
 * through SpUtil and to the SD-card config, and AES string encryption.
 */
package com.jalvivel.foundation.tools;

import android.content.Context;
import android.content.res.Resources;
import android.util.Base64;

import com.dratetor.sdkpermission.EasyPermission;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.config.NetWorkEnvConstants;
import com.jalvivel.foundation.utils.AccountSDFileUtil;
import com.jalvivel.foundation.utils.SpUtil;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * SDK 基础工具：当前登录的通行证与 RN SDK 运行状态
 */
public class BaseSdkTools {

    private static final BaseSdkTools INSTANCE = new BaseSdkTools();

    private static final String KEY_TRY_KEY = "trykey";

    private static volatile NetWorkEnvConstants netWorkProxyEnv = NetWorkEnvConstants.PRODUCE;

    public static BaseSdkTools getInstance() {
        return INSTANCE;
    }

    private volatile PassPort currentPassPort;
    private volatile boolean rnSdkRunning;
    private volatile boolean currUserStatusOnLine;
    /**
     * Both start as empty arrays so the getters return non-null until set; the setters store
     * whatever is passed, null included.
     */
    private volatile String[] sdkFirstRequestUrlsForProduce = new String[0];
    private volatile String[] sdkFirstRequestUrlsForTest = new String[0];
    private volatile EasyPermission permission;

    private BaseSdkTools() {
    }

    /**
     * 当前登录的通行证，没有登录时为 null
     */
    public PassPort getCurrentPassPort() {
        return currentPassPort;
    }

    public void setCurrentPassPort(PassPort passPort) {
        currentPassPort = passPort;
    }

    public boolean isRNSdkRunning() {
        return rnSdkRunning;
    }

    public void setRNSdkRunning(boolean running) {
        rnSdkRunning = running;
    }

    /**
     * 网络库使用的服务端环境
     */
    public static void setNetWorkProxyEnv(NetWorkEnvConstants env) {
        netWorkProxyEnv = env;
    }

    /**
     * 系统配置显示虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework's own boolean resource by name. An id of 0 means the system does
        // not define it, which counts as having no navigation bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * 导航栏高度（px），取不到时为 0
     */
    public int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Same name lookup for the framework dimension; it yields 0 when the resource does not
        // exist.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public boolean isCurrUserStatusOnLine() {
        return currUserStatusOnLine;
    }

    public void setCurrUserStatusOnLine(boolean onLine) {
        currUserStatusOnLine = onLine;
    }

    /**
     * 当前账号是否来自该平台：通行证名以平台后缀结尾（如 @gg Google、@fb Facebook）
     */
    public boolean getCurrUserPlatform(Context context, String platform) {
        // Reads the volatile field once into a local so that the null check and the suffix test
        // see the same passport.
        PassPort passPort = currentPassPort;
        // A plain suffix check. If pp is "123@fb", platform "@fb" gives true and "@gg" gives
        // false. A missing passport or a null pp gives false.
        return passPort != null && passPort.getPp() != null && passPort.getPp().endsWith(platform);
    }

    /**
     * 清除当前登录的会话（通行证）
     */
    public void clearSessionInfo(Context context) {
        // Clears only the in-memory passport; the online flag and the saved account lists stay as
        // they are.
        currentPassPort = null;
    }

    /**
     * 新的试玩 key，存到本地与 SD 卡
     */
    public String getNewTryKey(Context context) {
        // A random UUID with its hyphens removed: 32 lowercase hex characters.
        String tryKey = UUID.randomUUID().toString().replace("-", "");
        // Each call makes a new key and overwrites both stored copies, so any previous try key is
        // replaced.
        SpUtil.setStringValue(context, KEY_TRY_KEY, tryKey);
        AccountSDFileUtil.getInstance().setSDKConfigForKey(context, KEY_TRY_KEY, tryKey);
        return tryKey;
    }

    public String[] getSdkFirstRequestUrlsForProduce() {
        return sdkFirstRequestUrlsForProduce;
    }

    public void setSdkFirstRequestUrlsForProduce(String[] urls) {
        sdkFirstRequestUrlsForProduce = urls;
    }

    public String[] getSdkFirstRequestUrlsForTest() {
        return sdkFirstRequestUrlsForTest;
    }

    public void setSdkFirstRequestUrlsForTest(String[] urls) {
        sdkFirstRequestUrlsForTest = urls;
    }

    /**
     * 最近一次权限申请，申请结果交给它的 handleResult
     */
    public EasyPermission getPermission() {
        return permission;
    }

    public void setPermission(EasyPermission permission) {
        this.permission = permission;
    }

    /**
     * 用 key 加密字符串（如密码）：AES/ECB/PKCS5Padding，密钥为 key 的 UTF-8 字节的 md5，结果为 Base64（NO_WRAP）
     */
    public String stringEncrypt(String text, String key) {
        try {
            // MD5 gives 16 bytes, so the cipher runs as AES-128, and the same key text always
            // gives the same AES key.
            byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // No IV is used, so encrypting the same text with the same key always returns the same
            // string.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            // Padding fills the data up to 16-byte blocks: a 5-byte text gives 16 cipher bytes,
            // which is 24 Base64 characters with no line breaks.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Checked security exceptions are rethrown unchecked. A null text or key throws a
            // NullPointerException before reaching this point.
            throw new IllegalStateException(e);
        }
    }
}
