package com.dratetor.react.component.sdk.mys

import android.content.Context
import com.alibaba.fastjson.JSON
import com.jalvivel.foundation.bean.PassPort
import com.jalvivel.foundation.utils.AccountSDFileUtil
import com.jalvivel.foundation.utils.AccountSharePUtils

/**
 * The copy of the local account list kept on the SD card (in AccountSDFileUtil's file, under
 * "accountList"), so the accounts outlive a reinstall.
 */
class AccountSDUtil private constructor() {

    companion object {
        private const val KEY_ACCOUNT_LIST = "accountList"

        val instance: AccountSDUtil by lazy { AccountSDUtil() }
    }

    /**
     * Copies the local account list to the SD card.
     */
    fun updateAccountList(context: Context) {
        val list = AccountSharePUtils.getLocalAccountList(context) ?: emptyList()
        AccountSDFileUtil.getInstance().setSDKConfigForKey(context, KEY_ACCOUNT_LIST, JSON.toJSONString(list))
    }

    /**
     * Removes the passport's uid from the SD card copy; a null passport changes nothing.
     */
    fun removeAccount(context: Context, passPort: PassPort?) {
        passPort ?: return
        val saved = AccountSDFileUtil.getInstance().getSDKConfigForKey(context, KEY_ACCOUNT_LIST) ?: return
        val list = JSON.parseArray(saved, PassPort::class.java).filter { it.uid != passPort.uid }
        AccountSDFileUtil.getInstance().setSDKConfigForKey(context, KEY_ACCOUNT_LIST, JSON.toJSONString(list))
    }
}
