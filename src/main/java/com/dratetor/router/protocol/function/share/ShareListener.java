/*
 * Share outcome callback that passes back the shared info and the target platform type.
 */
package com.dratetor.router.protocol.function.share;

import com.dratetor.router.model.ShareInfo;

/**
 * 分享结果
 */
public interface ShareListener {

    void shareSuccess(ShareInfo info, SharePlatformType type);

    void shareError(ShareInfo info, SharePlatformType type);
}
