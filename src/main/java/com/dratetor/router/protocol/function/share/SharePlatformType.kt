/*
 * Enumerates the share targets, each paired with a fixed string kept in the value property.
 */
package com.dratetor.router.protocol.function.share

/**
 * value is not unique: wb and wb_f both hold SinaWb, so a lookup by value alone cannot tell those
 * two constants apart.
 */
enum class SharePlatformType(val value: String) {

    /**
     * 微信好友
     */
    wx("Wechat"),

    /**
     * 微信朋友圈
     */
    wx_f("WechatZone"),

    /**
     * QQ好友
     */
    qq("QQ"),

    /**
     * QQ空间
     */
    qq_f("QQZone"),

    /**
     * 微博
     */
    wb("SinaWb"),

    /**
     * 微博
     */
    wb_f("SinaWb"),

    hwy("HWY"),

    /**
     * FB
     */
    facebook("Facebook"),

    /**
     * Twitter
     */
    twitter("Twitter"),

    /**
     * line
     */
    line("Line"),

    /**
     * whatsapp
     */
    whatsapp("WhatsApp"),

    /**
     * kakao
     */
    kakao("KaKao"),

    /**
     * 抖音
     */
    tiktok("douyin"),

    /**
     * system
     */
    system("system")

}
