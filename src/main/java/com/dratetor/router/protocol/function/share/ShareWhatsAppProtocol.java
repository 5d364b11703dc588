/*
 * One-call share contract that reports success or error through the ShareListener.
 */
package com.dratetor.router.protocol.function.share;

import com.dratetor.router.model.ShareInfo;

/**
 * WhatsApp 分享
 */
public interface ShareWhatsAppProtocol {

    void share(ShareInfo info, ShareListener listener);
}
