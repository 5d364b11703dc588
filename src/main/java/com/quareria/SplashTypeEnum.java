package com.quareria;

/**
 * Chooses the splash content; the config leaves it null until set.
 */
public enum SplashTypeEnum {

    /**
     * 图片闪屏
     */
    IMAGE,

    /**
     * 视频闪屏
     */
    VIDEO,

    /**
     * 图片 + 视频闪屏
     */
    ALL
}
