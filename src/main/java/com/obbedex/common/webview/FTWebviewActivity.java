/*
 * Shows a page in a WebView under a title bar, configured from the intent extras that
 * FTWebviewHelper sets: orientation, bar color, whether Back works, and the URL. Title and load
 * progress from the WebChromeClient update the bar. Closing by the button or by Back finishes the
 * activity and runs the callback stored in FTWebviewHelper.
 */
package com.obbedex.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 内置浏览器页面：标题栏（标题、关闭按钮）、加载进度条和 WebView
 */
public class FTWebviewActivity extends Activity {

    private WebView webView;
    private boolean canBack;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the orientation stays unspecified, so the system chooses it.
        int orientation = getIntent().getIntExtra(FTWebviewHelper.EXTRA_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setRequestedOrientation(orientation);
        canBack = getIntent().getBooleanExtra(FTWebviewHelper.EXTRA_CAN_BACK, false);
        setContentView(R.layout.activity_ft_webview);

        // A text parseColor cannot read makes it throw IllegalArgumentException; that is caught,
        // so the bar keeps its layout color.
        String themeColor = getIntent().getStringExtra(FTWebviewHelper.EXTRA_THEME_COLOR);
        if (!TextUtils.isEmpty(themeColor)) {
            try {
                findViewById(R.id.layout_toolbar_top).setBackgroundColor(Color.parseColor(themeColor));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        final TextView title = findViewById(R.id.tv_title_toolbar_top);
        final ProgressBar progress = findViewById(R.id.v_process);
        findViewById(R.id.layout_toolbar_quit_img).setOnClickListener(v -> close());

        webView = findViewById(R.id.layout_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar hides at 100; a later lower value, as when a new page starts loading,
                // shows it again.
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(FTWebviewHelper.EXTRA_URL));
    }

    /**
     * 返回键：不可用时忽略；网页能后退时后退，否则关闭
     */
    @Override
    public void onBackPressed() {
        // With canBack false, Back does nothing, so only the close button leaves the page.
        if (!canBack) {
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
    }

    private void close() {
        finish();
        // The static callback is cleared before it runs, so a second close cannot fire it twice.
        FTWebviewCallback callback = FTWebviewHelper.callback;
        FTWebviewHelper.callback = null;
        if (callback != null) {
            callback.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
