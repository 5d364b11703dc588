/*
 * Account list operations built on one filter that returns every stored passport except those with
 * a given uid. Saving puts the new passport first in the filtered list; removing writes the
 * filtered list back. Each call reads and writes the whole list with no locking.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalvivel.foundation.bean.PassPort;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机账号列表的增删查（按 uid），列表见 AccountSharePUtils
 */
public class AccountUtil {

    private AccountUtil() {
    }

    /**
     * 保存账号（通行证 JSON）到列表最前；同一 uid 只留这一条
     */
    public static void saveAccount(Context context, String uid, String passPortJson) {
        List<PassPort> list = accounts(context, uid);
        // Example: with [A, B, C] stored, saving B again gives [B', A, C].
        list.add(0, JSON.parseObject(passPortJson, PassPort.class));
        AccountSharePUtils.saveLocalAccountList(context, list);
    }

    public static void remove(Context context, String uid) {
        AccountSharePUtils.saveLocalAccountList(context, accounts(context, uid));
    }

    /**
     * uid 的通行证，没有时为 null
     */
    public static PassPort getPassportByUid(Context context, String uid) {
        // Returns the first match in list order.
        List<PassPort> list = AccountSharePUtils.getLocalAccountList(context);
        if (list != null) {
            for (PassPort passPort : list) {
                if (TextUtils.equals(uid, passPort.getUid())) {
                    return passPort;
                }
            }
        }
        return null;
    }

    /**
     * 除 uid 以外的账号
     */
    private static List<PassPort> accounts(Context context, String uid) {
        List<PassPort> list = new ArrayList<>();
        List<PassPort> saved = AccountSharePUtils.getLocalAccountList(context);
        if (saved != null) {
            for (PassPort passPort : saved) {
                // TextUtils.equals treats two nulls as equal, so a null uid also removes passports
                // whose uid is null.
                if (!TextUtils.equals(uid, passPort.getUid())) {
                    list.add(passPort);
                }
            }
        }
        return list;
    }
}
