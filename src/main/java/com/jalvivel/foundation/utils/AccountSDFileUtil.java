/*
 * Keeps a small JSON key-value config in a hidden folder named after the package on external
 * storage. Every get or set rereads the whole file, and every set rewrites it. The methods
 * synchronize on the singleton, so calls within this process do not interleave. compareSPAndSD
 * reconciles one key between this file and SpUtil.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 存在 SD 卡上的 SDK 配置（键值 JSON 文件，如试玩 trykey、账号列表），卸载重装后仍在；
 * 没有存储权限时读写都不生效
 */
public class AccountSDFileUtil {

    private static final AccountSDFileUtil INSTANCE = new AccountSDFileUtil();

    private AccountSDFileUtil() {
    }

    public static AccountSDFileUtil getInstance() {
        return INSTANCE;
    }

    /**
     * SD 卡上 key 的值，没有时为 null
     */
    public synchronized String getSDKConfigForKey(Context context, String key) {
        String value = read(context).optString(key, "");
        // A missing key, a failed read and an empty value all give null, so an empty string cannot
        // be told apart from no value.
        return value.isEmpty() ? null : value;
    }

    public synchronized void setSDKConfigForKey(Context context, String key, String value) {
        try {
            // Read, change, write: if the read fails it returns an empty object, and saving it
            // then replaces the file with only this one key.
            JSONObject config = read(context).put(key, value);
            File file = file(context);
            // Creates the package folder if needed before writing.
            file.getParentFile().mkdirs();
            FileUtil.saveFile(file.getPath(), config.toString());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 让 SD 卡与本地（SpUtil）的 key 一致：本地有值时写到 SD 卡，本地为空时用 SD 卡上的值恢复本地
     */
    public synchronized void compareSPAndSD(Context context, String key, String spValue) {
        String sdValue = getSDKConfigForKey(context, key);
        // Example: local "k1" and SD "k0" makes the SD value "k1"; local empty and SD "k0" makes
        // the local value "k0"; both empty changes nothing.
        if (!TextUtils.isEmpty(spValue)) {
            if (!spValue.equals(sdValue)) {
                setSDKConfigForKey(context, key, spValue);
            }
        } else if (sdValue != null) {
            SpUtil.setStringValue(context, key, sdValue);
        }
    }

    private static File file(Context context) {
        return new File(Environment.getExternalStorageDirectory(), "." + context.getPackageName() + "/sdk_config.json");
    }

    /**
     * A missing, unreadable or malformed file gives an empty object, so callers never get null.
     */
    private static JSONObject read(Context context) {
        File file = file(context);
        try {
            if (file.exists()) {
                return new JSONObject(new String(FileUtil.getFileContent(file.getPath()), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }
}
