/*
 * Browser constants: screen orientations, passed by enum name, and languages, each with a short
 * lowercase code.
 */
package com.gf.sdk.client.browser;

/**
 * 浏览器常量：旋转方向与语言
 */
public class HWYConstant {

    public enum Orientation {
        LANDSCAPE, PORTRAIT
    }

    /**
     * 语言；value 为 setDefaultLanguage 比对的代码，name 为 LanguageUtils 文案键的后缀
     */
    public enum language {
        /**
         * Each language code is its constant's name in lowercase.
         */
        CN("cn"), TW("tw"), EN("en"), JP("jp"), KR("kr");

        private final String value;

        language(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
