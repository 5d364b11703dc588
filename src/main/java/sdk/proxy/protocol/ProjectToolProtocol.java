package sdk.proxy.protocol;

import android.app.Activity;

/**
 * 项目工具
 */
public interface ProjectToolProtocol {

    void exitGame();

    String getProxyInfoByKey(String key);

    void hideBottomUIMenu(Activity activity, boolean isJustHide);

    void openPermissionSettingActivity(Activity activity);
}
