/*
 * Share content kinds: text, image, image with text, or Http.
 */
package com.dratetor.router.protocol.function.share;

/**
 * 分享内容类型
 */
public enum ShareType {
    Text,
    Image,
    Image_Text,
    Http
}
