/*
 * Base for screen modules that share the host activity, the config and the activity's layout
 * inflater. Subclasses implement start and may override the empty onResume and onPause hooks.
 * showView wraps a view in an XXDialog set up as a full-screen, immersive window that cannot be
 * cancelled, and shows it 200 ms later through MainHandler. It returns the dialog before the
 * dialog appears. Subclasses can also show a long toast or check whether the activity is in
 * landscape.
 */
package com.quareria;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.renrilix.xxdialog.DialogViewHolder;
import com.renrilix.xxdialog.XXDialog;
import com.daldavel.policy.R;
import com.quareria.util.MainHandler;

public abstract class Module {
    protected LayoutInflater layoutInflater;
    protected Activity activity;
    protected PolicySplashConfig config;

    /**
     * The inflater is taken from the activity here, so activity must be non-null.
     */
    public Module(Activity activity, PolicySplashConfig config) {
        this.activity = activity;
        this.config = config;
        layoutInflater = activity.getLayoutInflater();
    }




    public abstract void start();


    public void onResume() {
    }

    public void onPause() {
    }

    protected XXDialog showView(View view) {
        XXDialog xxDialog = new XXDialog(activity,view,R.style.dialog_style) {
            @Override
            public void convert(DialogViewHolder dilaogVh) {

            }
        };
        // The window is set up before the delayed show, so the dialog appears with these
        // attributes already applied.
        Window window = xxDialog.getWindow();
        window.setAttributes(getParams(window));
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager
                .LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Neither the back key nor a touch outside the dialog cancels it, so it stays until it is
        // dismissed in code.
        xxDialog.setCancelAble(false).setCanceledOnTouchOutside(false);
        // Showing is put off by 200 ms. Any exception from showDialog is printed and dropped, so
        // the caller still gets the dialog back even if it never shows.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    xxDialog.showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
        return xxDialog;
    }

    /**
     * 全屏沉浸式窗口参数
     */
    private WindowManager.LayoutParams getParams(Window window) {
        // Params start from a fresh object, not the window's current attributes, so type keeps the
        // default application type except on O and O_MR1.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager
                .LayoutParams.FLAG_FULLSCREEN;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // From P on, content may extend into the display cutout on short edges, and the decor view
        // is laid out full screen under stable system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams
                    .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        }
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN | View
                .SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        return params;
    }

    protected void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 是否横屏
     */
    protected boolean screenOrientation(Activity activity) {
        // Portrait and undefined orientations both yield false.
        int orientation = activity.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

}
