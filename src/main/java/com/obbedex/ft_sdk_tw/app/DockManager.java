/*
 * Manages one round floating button placed on the left edge of an Activity's content FrameLayout,
 * vertically centered. createDock replaces any existing button. openDock and closeDock toggle its
 * visibility, and removeDock detaches it. Each of these does nothing while no button exists.
 */
package com.obbedex.ft_sdk_tw.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.tools.BaseSdkTools;

/**
 * 悬浮窗（账号中心入口按钮）：加在 Activity 内容区左侧的圆形小按钮，打开时显示、关闭时隐藏；
 * 当前账号没有绑定邮箱时按钮上显示 "!" 提醒。须在主线程调用
 */
public class DockManager {

    /**
     * Button side in dp; createDock converts it to pixels by screen density.
     */
    private static final int SIZE_DP = 48;

    private TextView dockView;

    /**
     * 在 activity 中新建悬浮窗（已有的先移除）
     */
    public void createDock(Activity context, Activity activity) {
        removeDock();
        // At density 2.0, 48 dp gives 96 px; the int cast drops any fraction, so 1.5 x 48 = 72 px
        // exactly.
        int size = (int) (SIZE_DP * context.getResources().getDisplayMetrics().density);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        // Dark gray at alpha 204 of 255, which is 80 percent opaque.
        background.setColor(Color.argb(204, 51, 51, 51));
        dockView = new TextView(context);
        dockView.setBackground(background);
        dockView.setGravity(Gravity.CENTER);
        dockView.setTextColor(Color.RED);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(dockView,
                new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        // Sets the initial mark from the account that is current when the button is created.
        resetBindEmail();
    }

    public void openDock() {
        if (dockView != null) {
            dockView.setVisibility(View.VISIBLE);
        }
    }

    public void closeDock() {
        if (dockView != null) {
            dockView.setVisibility(View.GONE);
        }
    }

    public void removeDock() {
        if (dockView != null) {
            // The parent is checked because the view may already be detached.
            ViewGroup parent = (ViewGroup) dockView.getParent();
            if (parent != null) {
                parent.removeView(dockView);
            }
            // Clearing the field makes open, close and reset no-ops until the next createDock.
            dockView = null;
        }
    }

    /**
     * 按当前账号重设绑定邮箱提醒
     */
    public void resetBindEmail() {
        if (dockView != null) {
            PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
            // No passport gives an empty text; a passport whose be value is null or empty gives
            // "!".
            dockView.setText(passPort != null && TextUtils.isEmpty(passPort.getBe()) ? "!" : "");
        }
    }
}
