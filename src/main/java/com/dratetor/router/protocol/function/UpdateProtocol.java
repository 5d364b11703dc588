/*
 * Update contract: checkUpdate reports its result through the listener, and getPreEvnState returns
 * a flag.
 */
package com.dratetor.router.protocol.function;

import com.dratetor.router.listener.CheckUpdateListener;

/**
 * 强制更新
 */
public interface UpdateProtocol {

    void checkUpdate(CheckUpdateListener listener);

    boolean getPreEvnState();
}
