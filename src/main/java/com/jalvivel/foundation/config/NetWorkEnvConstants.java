package com.jalvivel.foundation.config;

/**
 * 网络库使用的服务端环境（与 EnvConstants 对应）
 */
public enum NetWorkEnvConstants {
    /** 正式环境 */
    PRODUCE,
    /** 测试环境 */
    TEST
}
