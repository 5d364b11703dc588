/*
 * Base class for one page on the activity's page stack. The manager builds its view through
 * createView, subclasses bind controls by resource name through getView, back goes to the manager,
 * and quit finishes the activity.
 */
package com.jalvivel.foundation.ui.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.utils.ReflectResourcer;

/**
 * BJMGFActivity 中的一页：由布局创建视图，子类在 onCreateView 中按名字取控件
 */
public abstract class BaseActivityPage {

    protected Context context;
    protected PageManager manager;
    protected BJMGFActivity activity;
    private final int layoutId;
    private View root;

    public BaseActivityPage(int layoutId, Context context, PageManager manager, BJMGFActivity activity) {
        this.layoutId = layoutId;
        this.context = context;
        this.manager = manager;
        this.activity = activity;
    }

    /**
     * 创建本页视图：先 setView，再 onCreateView
     */
    View createView() {
        // Inflated with no parent, so layout params on the XML root are ignored. A new view is
        // built every time the page is shown again.
        root = LayoutInflater.from(context).inflate(layoutId, null);
        setView();
        onCreateView(root);
        return root;
    }

    public View getView(String idName) {
        // Works only after createView has set root; before that it throws a NullPointerException.
        return root.findViewById(ReflectResourcer.getViewId(context, idName));
    }

    public void setView() {
    }

    public void onCreateView(View view) {
    }

    /**
     * 返回键：回到上一页
     */
    public void goBack() {
        manager.previousPage();
    }

    /**
     * 退出：关闭所在的页面 Activity
     */
    public void quit() {
        activity.finish();
    }
}
