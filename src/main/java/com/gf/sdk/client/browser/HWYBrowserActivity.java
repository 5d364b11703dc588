/*
 * Shows the Browser dialog as its own activity. startIntent stores the parcel and frame in static
 * slots and sends only the orientation name in the Intent. onCreate takes both slots once and
 * clears them, finishing at once if no parcel is waiting. Resume, pause and destroy are passed on
 * to the Browser, and closing the dialog finishes the activity.
 */
package com.gf.sdk.client.browser;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.gf.sdk.client.browser.frame.HWYBrowserBG;
import com.gf.sdk.client.browser.model.BrowserParcel;
import com.gf.sdk.client.browser.widgets.Browser;

/**
 * 浏览器页面：按方向显示 Browser 对话框并加载地址；对话框关闭时结束页面，页面销毁时回调关闭
 */
public class HWYBrowserActivity extends Activity {

    private static final String EXTRA_ORIENTATION = "hwy_browser_orientation";
    /**
     * 回调与边框不能放进 Intent，启动时交给下一个创建的页面
     */
    private static BrowserParcel pendingParcel;
    private static HWYBrowserBG pendingBG;

    private Browser browser;

    public static void startIntent(Activity activity, BrowserParcel parcel, HWYConstant.Orientation orientation, HWYBrowserBG browserBG) {
        pendingParcel = parcel;
        pendingBG = browserBG;
        Intent intent = new Intent(activity, HWYBrowserActivity.class);
        // A null orientation is sent as LANDSCAPE; the enum name travels as the extra.
        intent.putExtra(EXTRA_ORIENTATION, orientation == null ? HWYConstant.Orientation.LANDSCAPE.name() : orientation.name());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BrowserParcel parcel = pendingParcel;
        HWYBrowserBG browserBG = pendingBG;
        // The slots are cleared at once, so a later onCreate of this page, such as after
        // recreation, finds null and finishes rather than reopening an old parcel.
        pendingParcel = null;
        pendingBG = null;
        if (parcel == null) {
            finish();
            return;
        }
        String orientation = getIntent().getStringExtra(EXTRA_ORIENTATION);
        // Only an exact PORTRAIT name gives sensor portrait; any other or missing value falls back
        // to sensor landscape.
        setRequestedOrientation(HWYConstant.Orientation.PORTRAIT.name().equals(orientation)
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        browser = new Browser(this, parcel.getColor(), parcel.getBackgroundColor(), parcel.getCloseCallback(), browserBG);
        browser.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        browser.show();
        browser.openUrl(parcel.getUrl(), parcel.getParams());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (browser != null) {
            browser.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (browser != null) {
            browser.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (browser != null) {
            // The dialog can still be showing when the activity is torn down by other means, so it
            // is dismissed before its own cleanup runs.
            if (browser.isShowing()) {
                browser.dismiss();
            }
            browser.onDestroy();
            browser = null;
        }
        super.onDestroy();
    }
}
