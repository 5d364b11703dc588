/*
 * Builds the whole browser view in code: a vertical stack of a colored control bar, a thin
 * horizontal progress bar and a content frame in which a tips TextView overlays the WebView. Web
 * and chrome client events update the progress bar and tips. User actions and page events are
 * forwarded to an optional OnBrowserCallback. Lifecycle calls reach the WebView through onResume,
 * onPause and onDestroy.
 */
package com.gf.sdk.client.browser.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gf.sdk.client.browser.utils.LanguageUtils;

/**
 * 浏览器布局：控制条（后退、前进、刷新、关闭）、进度条、WebView，以及盖在 WebView 上的加载/错误提示
 */
public class BrowserLayout extends LinearLayout {

    private final LinearLayout controller;
    private final ProgressBar progressBar;
    private final WebView webView;
    /**
     * A single overlay shows both the loading and the error text; it covers the WebView only while
     * visible, and loadUrl hides it.
     */
    private final TextView tips;
    /**
     * May be null; every call site checks first, so events raised before setOnBrowserCallback are
     * dropped.
     */
    private OnBrowserCallback callback;

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserLayout(Context context, int progressBarColor, int controllerBarColor) {
        super(context);
        setOrientation(VERTICAL);

        controller = new LinearLayout(context);
        controller.setBackgroundColor(controllerBarColor);
        controller.addView(button(context, "<", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // goBack does nothing without history, yet onBack is still reported.
                goBack();
                if (callback != null) callback.onBack();
            }
        }));
        controller.addView(button(context, ">", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward is guarded the same way; the callback fires even when nothing moved.
                if (webView.canGoForward()) webView.goForward();
                if (callback != null) callback.onForward();
            }
        }));
        controller.addView(button(context, "↻", new OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
                if (callback != null) callback.onRefresh();
            }
        }));
        controller.addView(button(context, "×", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close does nothing itself; closing is left entirely to the callback.
                if (callback != null) callback.onClose();
            }
        }));
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Horizontal style gives determinate progress; max 100 matches the 0 to 100 values from
        // onProgressChanged.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgressTintList(android.content.res.ColorStateList.valueOf(progressBarColor));
        // The height is 6 raw pixels, not dp, so the bar looks thinner on dense screens.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));

        FrameLayout content = new FrameLayout(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown at each page start and hidden at finish; progress in between comes from
                // the chrome client.
                progressBar.setVisibility(VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(GONE);
                // Reports history state after each load, so the owner learns whether back and
                // forward can move.
                if (callback != null) callback.onChangeState(view.canGoBack(), view.canGoForward());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures show the error overlay; a failed image or script inside
                // the page is ignored.
                if (request.isForMainFrame()) {
                    showError(error.getErrorCode(), String.valueOf(error.getDescription()));
                    if (callback != null) callback.onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()));
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (callback != null) callback.onReceiveTitle(title);
            }
        });
        content.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tips = new TextView(context);
        tips.setGravity(Gravity.CENTER);
        tips.setBackgroundColor(Color.WHITE);
        tips.setVisibility(GONE);
        // 错误页上点击重试：重新取 token 并加载
        tips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onRefetchAccessToken();
            }
        });
        // Added after the WebView, so it draws on top inside the FrameLayout when visible.
        content.addView(tips, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the content all the space left under the bar and the
        // progress bar.
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * Builds a plain TextView button; text size 20 is in sp, and padding is in raw pixels.
     */
    private static TextView button(Context context, String text, OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(20);
        button.setPadding(32, 16, 32, 16);
        button.setOnClickListener(listener);
        return button;
    }

    public void setOnBrowserCallback(OnBrowserCallback callback) {
        this.callback = callback;
    }

    public WebView getWebView() {
        return webView;
    }

    public void hideBrowserController() {
        controller.setVisibility(GONE);
    }

    public void showBrowserController() {
        controller.setVisibility(VISIBLE);
    }

    public void loadUrl(String url) {
        // Hides any overlay before each load; nothing else in this class hides it after
        // construction.
        tips.setVisibility(GONE);
        webView.loadUrl(url);
    }

    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void showLoading() {
        // The text comes from LanguageUtils in the current default language; the overlay is opaque
        // white, so it hides the page.
        tips.setText(LanguageUtils.getString("hwy_browser_loading"));
        tips.setVisibility(VISIBLE);
    }

    public void showError(int errorCode, String errorMessage) {
        // With code -2 the text reads the localized error string, a line break, then (-2).
        tips.setText(LanguageUtils.getString("hwy_browser_error") + "\n(" + errorCode + ")");
        tips.setVisibility(VISIBLE);
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onDestroy() {
        // destroy frees the WebView; the layout must not be used afterwards.
        webView.destroy();
    }
}
