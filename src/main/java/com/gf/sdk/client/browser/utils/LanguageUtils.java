/*
 * Static, public and mutable text table, keyed by a base name plus a language suffix.
 */
package com.gf.sdk.client.browser.utils;

import com.gf.sdk.client.browser.HWYBrowser;

import java.util.HashMap;
import java.util.Map;

/**
 * 浏览器文案：键为 基础名_语言后缀（_CN/_TW/_EN/_JP/_KR）
 */
public class LanguageUtils {

    public static final Map<String, String> languageAll = new HashMap<String, String>();

    /**
     * 当前默认语言的文案，没有时退到中文
     */
    public static String getString(String name) {
        String text = languageAll.get(name + "_" + HWYBrowser.defaultLanguage.name());
        // Example: hwy_browser_loading with language JP tries hwy_browser_loading_JP, then
        // hwy_browser_loading_CN, and gives null if neither exists.
        return text != null ? text : languageAll.get(name + "_CN");
    }
}
