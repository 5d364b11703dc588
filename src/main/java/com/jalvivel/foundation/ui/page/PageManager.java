/*
 * Page stack for one activity. showPage pushes a page and displays it; previousPage pops the top
 * page and redisplays the one below, or finishes the activity when no page is left.
 */
package com.jalvivel.foundation.ui.page;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * BJMGFActivity 的页面栈
 */
public class PageManager {

    private final BJMGFActivity activity;
    private final Deque<BaseActivityPage> pages = new ArrayDeque<BaseActivityPage>();

    public PageManager(BJMGFActivity activity) {
        this.activity = activity;
    }

    public void showPage(BaseActivityPage page) {
        pages.push(page);
        activity.setContentView(page.createView());
    }

    public BaseActivityPage currentPage() {
        return pages.peek();
    }

    /**
     * 回到上一页；没有上一页时关闭 Activity
     */
    public void previousPage() {
        // poll accepts an empty stack, so calling this with no pages just finishes the activity.
        pages.poll();
        BaseActivityPage page = pages.peek();
        if (page == null) {
            activity.finish();
        } else {
            // The page below gets a newly built view, so any state held only in its old views is
            // lost.
            activity.setContentView(page.createView());
        }
    }
}
