/*
 * Share contract with two destinations, friends and zone, each reporting through a ShareListener.
 */
package com.dratetor.router.protocol.function.share;

import com.dratetor.router.model.ShareInfo;

/**
 * QQ 分享
 */
public interface ShareQQProtocol {

    void shareFriends(ShareInfo info, ShareListener listener);

    void shareZone(ShareInfo info, ShareListener listener);
}
