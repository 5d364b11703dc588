/*
 * Stores the account list as one fastjson array string under a fixed key in a private
 * SharedPreferences file.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.jalvivel.foundation.bean.PassPort;

import java.util.List;

/**
 * 本机登录过的账号列表（SharedPreferences 中的 JSON 数组），最近保存的在前；由 AccountUtil 增删
 */
public class AccountSharePUtils {

    private static final String SP_NAME = "jalvivel_account";
    private static final String KEY_ACCOUNT_LIST = "accountList";

    private AccountSharePUtils() {
    }

    /**
     * 账号列表，从未保存过时为 null
     */
    public static List<PassPort> getLocalAccountList(Context context) {
        String json = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_ACCOUNT_LIST, "");
        // An empty stored string means nothing was ever saved, and this returns null rather than
        // an empty list, so callers must check for null.
        return json.isEmpty() ? null : JSON.parseArray(json, PassPort.class);
    }

    /**
     * Package-private so that only this package writes the list. apply saves to disk in the
     * background, but the new value can be read at once.
     */
    static void saveLocalAccountList(Context context, List<PassPort> list) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_ACCOUNT_LIST, JSON.toJSONString(list)).apply();
    }
}
