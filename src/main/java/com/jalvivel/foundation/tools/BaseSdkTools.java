package com.jalvivel.foundation.tools;

import android.util.Base64;

import com.jalvivel.foundation.bean.PassPort;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * SDK 基础工具：当前登录的通行证与 RN SDK 运行状态
 */
public class BaseSdkTools {

    private static final BaseSdkTools INSTANCE = new BaseSdkTools();

    public static BaseSdkTools getInstance() {
        return INSTANCE;
    }

    private volatile PassPort currentPassPort;
    private volatile boolean rnSdkRunning;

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
     * 用 key 加密字符串（如密码）：AES/ECB/PKCS5Padding，密钥为 key 的 UTF-8 字节的 md5，结果为 Base64（NO_WRAP）
     */
    public String stringEncrypt(String text, String key) {
        try {
            byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
