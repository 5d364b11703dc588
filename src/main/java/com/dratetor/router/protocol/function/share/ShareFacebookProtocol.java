/*
 * Share contract with one entry point; results come back through the given ShareListener.
 */
package com.dratetor.router.protocol.function.share;

import com.dratetor.router.model.ShareInfo;

/**
 * Facebook 分享
 */
public interface ShareFacebookProtocol {

    void share(ShareInfo info, ShareListener listener);
}
