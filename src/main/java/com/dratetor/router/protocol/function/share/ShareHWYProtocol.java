/*
 * One-call share contract; success or failure is reported to the listener passed in.
 */
package com.dratetor.router.protocol.function.share;

import com.dratetor.router.model.ShareInfo;

/**
 * HWY 分享
 */
public interface ShareHWYProtocol {

    void share(ShareInfo info, ShareListener listener);
}
