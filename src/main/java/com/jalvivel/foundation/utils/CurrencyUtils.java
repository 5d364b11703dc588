package com.jalvivel.foundation.utils;

import java.util.Currency;
import java.util.Locale;

/**
 * 货币工具
 */
public class CurrencyUtils {

    private CurrencyUtils() {
    }

    /**
     * 货币代码（ISO 4217）的符号，按英文写法（USD 为 $，TWD 为 NT$，EUR 为 €），代码无效时为空串
     */
    public static String getCurrencySymbol(String currencyCode) {
        try {
            return Currency.getInstance(currencyCode).getSymbol(Locale.US);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
