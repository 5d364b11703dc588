/*
 * Contract exposing the HWY account identifiers and token as plain strings.
 */
package com.dratetor.router.protocol.function;

/**
 * HWY 账号信息
 */
public interface HwyProtocol {

    String uuid();

    String appid();

    String token();

    String uid();
}
