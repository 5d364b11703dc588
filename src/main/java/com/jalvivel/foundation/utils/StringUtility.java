/*
 * String helpers: an emptiness check and an MD5 digest as lowercase hex.
 */
package com.jalvivel.foundation.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具
 */
public class StringUtility {

    private StringUtility() {
    }

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * UTF-8 字节的 md5，32 位小写十六进制
     */
    public static String md5(String str) {
        try {
            // String.valueOf turns null into "null", so md5(null) hashes those four characters
            // instead of throwing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(str).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0..255, so -1 prints as "ff" and each byte
                // gives exactly two digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a standard JDK algorithm, so this path is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
