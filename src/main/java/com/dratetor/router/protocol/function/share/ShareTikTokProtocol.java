/*
 * One-method share contract that reports its result to the supplied ShareListener.
 */
package com.dratetor.router.protocol.function.share;

import com.dratetor.router.model.ShareInfo;

/**
 * TikTok 分享
 */
public interface ShareTikTokProtocol {

    void share(ShareInfo info, ShareListener listener);
}
