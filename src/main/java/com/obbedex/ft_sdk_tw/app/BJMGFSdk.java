/*
 * Process-wide singleton holding the game's current Activity, the single DockManager and the SDK's
 * UI language.
 */
package com.obbedex.ft_sdk_tw.app;

import android.app.Activity;
import android.content.Context;

import com.jalvivel.foundation.bean.AppInfoData;

/**
 * SDK 入口：游戏的 Activity、悬浮窗管理与 SDK 界面语言
 */
public class BJMGFSdk {

    private static final BJMGFSdk DEFAULT = new BJMGFSdk();

    private final DockManager dockManager = new DockManager();
    /**
     * Set by setActivity; getActivity returns null until then.
     */
    private Activity activity;

    private BJMGFSdk() {
    }

    public static BJMGFSdk getDefault() {
        return DEFAULT;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public DockManager getDockManager() {
        return dockManager;
    }

    /**
     * SDK 界面的语言，例如 cn、us
     */
    public void setLanguage(Context context, String language) {
        // The value goes into the static AppInfoData.language field shared by the whole process.
        AppInfoData.language = language;
    }
}
