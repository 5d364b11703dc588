/*
 * Share contract with two destinations, friends and moments, each reporting through the given
 * listener.
 */
package com.dratetor.router.protocol.function.share;

import com.dratetor.router.model.ShareInfo;

/**
 * 微信分享
 */
public interface ShareWeiXinProtocol {

    void shareFriends(ShareInfo info, ShareListener listener);

    void shareMoments(ShareInfo info, ShareListener listener);
}
