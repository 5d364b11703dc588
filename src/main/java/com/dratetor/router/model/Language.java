/*
 * Twelve lowercase two-letter codes kept as string constants, with a private constructor so the
 * class has no instances.
 */
package com.dratetor.router.model;

/**
 * 语言代码（资源前缀）
 */
public final class Language {

    private Language() {
    }

    /**
     * These are plain strings, and nothing here maps them to locales or checks input against them.
     */
    public static final String CN = "cn";
    public static final String TW = "tw";
    public static final String HK = "hk";
    public static final String MO = "mo";
    public static final String US = "us";
    public static final String EN = "en";
    public static final String JP = "jp";
    public static final String KR = "kr";
    public static final String TH = "th";
    public static final String VN = "vn";
    public static final String DE = "de";
    public static final String FR = "fr";
}
