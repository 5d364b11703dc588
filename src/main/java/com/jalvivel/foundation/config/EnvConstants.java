package com.jalvivel.foundation.config;

/**
 * SDK 服务端环境
 */
public enum EnvConstants {
    /** 正式环境 */
    PRODUCE,
    /** 测试环境 */
    TEST
}
