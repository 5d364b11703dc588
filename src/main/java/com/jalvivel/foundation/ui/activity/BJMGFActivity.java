/*
 * Activity that creates a page stack when it is created and sends the back key to the top page.
 * When the stack is empty it uses the default back handling.
 */
package com.jalvivel.foundation.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;

/**
 * 承载 SDK 页面（BaseActivityPage）的 Activity；返回键交给当前页
 */
public class BJMGFActivity extends Activity {

    private PageManager pageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so getPageManager returns null before then.
        pageManager = new PageManager(this);
    }

    public PageManager getPageManager() {
        return pageManager;
    }

    @Override
    public void onBackPressed() {
        BaseActivityPage page = pageManager.currentPage();
        if (page != null) {
            page.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
