/*
 * Share contract with one method; the passed listener receives success or error.
 */
package com.dratetor.router.protocol.function.share;

import com.dratetor.router.model.ShareInfo;

/**
 * Line 分享
 */
public interface ShareLineProtocol {

    void share(ShareInfo info, ShareListener listener);
}
