/*
 * Input filter that drops every UTF-16 surrogate char, so emoji and other supplementary-plane
 * characters, as well as lone surrogates, never enter the edited text.
 */
package com.jalvivel.foundation.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 过滤掉不能用 UTF-8 正常表示的字符（单独的代理字符）以及 emoji 等增补平面字符
 */
public class BJMInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c)) {
                if (kept == null) {
                    // Starts the copy with the chars before the first surrogate; later
                    // non-surrogates are appended, so "a😀b" (a, high, low, b) becomes "ab".
                    kept = new StringBuilder(source.subSequence(start, i));
                }
                continue;
            }
            if (kept != null) {
                kept.append(c);
            }
        }
        // null 表示原样接受
        return kept;
    }
}
