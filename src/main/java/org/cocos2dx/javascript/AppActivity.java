/*
 * The entry activity passes its lifecycle, intent, result and permission callbacks to the Cocos2dx
 * base class first, then to AppHelper, then to the Proxyer singleton. Because super runs first,
 * the helpers in onCreate receive an activity whose base setup has finished.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.dratetor.router.launcher.Proxyer;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏入口 Activity：初始化 JS 桥、刘海屏与本地通知，并把生命周期交给 Proxyer
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.onCreate(this);
        // NotchHelper and NotificationUtil get only onCreate; every later callback goes only to
        // AppHelper and Proxyer.
        NotchHelper.onCreate(this);
        NotificationUtil.onCreate(this);
        Proxyer.Companion.getInstance().onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppHelper.onResume();
        Proxyer.Companion.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppHelper.onPause();
        Proxyer.Companion.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        // The base class is destroyed before AppHelper and Proxyer get onDestroy, so they must not
        // rely on base-class state still being alive.
        super.onDestroy();
        AppHelper.onDestroy();
        Proxyer.Companion.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent still returns the launching intent; the helpers
        // get the new intent only through this call.
        AppHelper.onNewIntent(intent);
        Proxyer.Companion.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppHelper.onActivityResult(requestCode, resultCode, data);
        // Both receive every request code, so each has to ignore results for requests it did not
        // start.
        Proxyer.Companion.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Proxyer.Companion.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
