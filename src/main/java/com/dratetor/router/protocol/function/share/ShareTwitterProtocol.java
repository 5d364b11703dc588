/*
 * Share contract with a single call; the listener argument hears the outcome.
 */
package com.dratetor.router.protocol.function.share;

import com.dratetor.router.model.ShareInfo;

/**
 * Twitter 分享
 */
public interface ShareTwitterProtocol {

    void share(ShareInfo info, ShareListener listener);
}
