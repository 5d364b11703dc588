package sdk.proxy.protocol;

import android.app.Activity;

/**
 * 应用与设备信息工具
 */
public interface AppToolProtocol {

    String getSystemVersion();

    String getAppVersionName();

    String getAppVersionCode();

    String getModel();

    boolean isEmulator();

    /**
     * 系统语言带地区，例如 zh-CN
     */
    String getSystemLanguageWithArea();

    String getSimOperator();

    String getSimOperatorName();

    String getCurNetworkType();

    void toast(String msg);

    boolean isServiceRunning(String serviceName);

    void openHardwareAccelerated(Activity activity);

    String getCurrentAppPackageName();

    /**
     * 组件参数使用 JSON 键名（true）还是 XML 的 p1、p2…（false）
     */
    boolean useSdkJson();
}
