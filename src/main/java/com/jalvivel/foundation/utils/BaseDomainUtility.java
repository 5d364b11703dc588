/*
 * Singleton that reads the server domain from the router's ProjectInfo, choosing the test or
 * production list by AppInfoData.globalEnv, and reads the password-encryption switch from SpUtil
 * storage.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;

import com.dratetor.router.model.ProjectInfo;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.config.EnvConstants;
import com.dratetor.router.pool.ProxyPool;

/**
 * SDK 服务端域名：取项目配置的域名列表（逗号分隔，正式环境 proDomain，测试环境 sitDomain）中的第一个
 */
public class BaseDomainUtility {

    private static final BaseDomainUtility INSTANCE = new BaseDomainUtility();

    private BaseDomainUtility() {
    }

    public static BaseDomainUtility getInstance() {
        return INSTANCE;
    }

    /**
     * 如 http://host:port，没有配置时为空串
     */
    public String getServiceSDKDomain(Context context) {
        ProjectInfo info = ProxyPool.instance.getProjectInfo();
        // Any env other than EnvConstants.TEST uses the production list.
        String domains = AppInfoData.globalEnv == EnvConstants.TEST ? info.getSitDomain() : info.getProDomain();
        // split keeps the whole string when there is no comma, so "a, b" gives "a" and "b" alone
        // gives "b".
        return domains == null ? "" : domains.split(",")[0].trim();
    }

    /**
     * 密码是否加密发送："1" 时账号接口发送加密的 <name>Ed，否则发送明文（SpUtil 的 useEncryptPwd）
     */
    public String getUseEncryptPwd(Context context) {
        // Empty string when the flag was never stored.
        return SpUtil.getStringValue(context, "useEncryptPwd", "");
    }
}
