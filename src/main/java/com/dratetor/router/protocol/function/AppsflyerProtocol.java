package com.dratetor.router.protocol.function;

/**
 * AppsFlyer（旧名，与 AdAppsFlyerProtocol 的卸载监听相同）
 */
public interface AppsflyerProtocol {

    void uninstallListener(String token);
}
