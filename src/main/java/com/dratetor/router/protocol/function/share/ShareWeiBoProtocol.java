/*
 * Single-entry share contract; the result is delivered to the given listener.
 */
package com.dratetor.router.protocol.function.share;

import com.dratetor.router.model.ShareInfo;

/**
 * WeiBo 分享
 */
public interface ShareWeiBoProtocol {

    void share(ShareInfo info, ShareListener listener);
}
