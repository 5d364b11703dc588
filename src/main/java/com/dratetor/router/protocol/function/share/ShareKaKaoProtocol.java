/*
 * Single-call share contract whose outcome arrives through the ShareListener argument.
 */
package com.dratetor.router.protocol.function.share;

import com.dratetor.router.model.ShareInfo;

/**
 * KaKao 分享
 */
public interface ShareKaKaoProtocol {

    void share(ShareInfo info, ShareListener listener);
}
