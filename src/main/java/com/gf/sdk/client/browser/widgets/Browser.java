/*
 * Shows a web page inside a dialog, either with BrowserLayout's own controller bar or framed by a
 * background image whose back and close buttons are placed by ratios of the fitted content size.
 * When a URL arrives with parameters that include a role id, the parameters first initialize USdk
 * and register the role; an executor thread then reads the access token, and the main thread loads
 * the URL with identity query values appended. Long-pressing an image in the WebView opens a popup
 * that downloads the image to external storage, adds it to the media store and reports the outcome
 * with a toast. The host activity forwards onResume, onPause and onDestroy, and onDestroy fires
 * the close callback.
 */
package com.gf.sdk.client.browser.widgets;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gf.sdk.client.browser.bridge.HWYBrowserCloseCallback;
import com.gf.sdk.client.browser.frame.HWYBrowserBG;
import com.gf.sdk.client.browser.utils.ReflectUtil;
import com.gf.sdk.client.usdk.IUSdkCallback;
import com.gf.sdk.client.usdk.USdk;
import com.gf.sdk.client.utils.thread.ExecutorManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A dialog that hosts a BrowserLayout and listens for long presses on its WebView. It also
 * receives the save request from SaveImagePopupWindow when the user picks an image to keep.
 */
public class Browser extends Dialog implements View.OnLongClickListener, SaveImagePopupWindow.SaveImageCallback {

    public static final String TAG = "HWYBrowser_" + Browser.class.getSimpleName();

    /**
     * This single code is passed to BrowserLayout.showError in three cases: the parameter map is
     * empty, USdk reports an expired token, or the token read back is empty.
     */
    public static final int ERROR_CODE_ACCESS_TOKEN_FETCH_FAILED = -10000001;

    /**
     * The host activity, used for inflating views, resource and asset lookups, and permission
     * requests.
     */
    private Activity mContext;
    /**
     * Filled only by openUrl(url, params) and read by fetchAccessToken. A refetch triggered by the
     * page therefore reuses the last parameter set.
     */
    private final Map<String, String> mUrlParams;
    /**
     * The last URL requested. After a successful token fetch it is replaced by the rebuilt URL
     * that carries the token query values.
     */
    private String mUrl = null;
    private BrowserLayout mBrowserLayout;
    private int mProgressBarColor;
    private int mControllerBarColor;
    private SaveImagePopupWindow mSaveImagePopupWindow;
    private FrameLayout mRootLayout;
    private FrameLayout mContentLayout;
    private ImageView mFrame;
    private ImageView goback;
    private ImageView close;
    private View mDialogView;
    private HWYBrowserCloseCallback closeCallback;
    /**
     * When null, the dialog uses the plain layout with the controller bar. When set, it supplies
     * the frame, back and close images, their placement ratios and the window dim alpha.
     */
    private HWYBrowserBG browserBG;

    public BrowserLayout getBrowserLayout() {
        return mBrowserLayout;
    }

    public Browser(Activity context) {
        // Both the progress bar and the controller bar get the same color, looked up by resource
        // name through ReflectUtil. No close callback and no background are set.
        this(context, context.getResources().getColor(ReflectUtil.getColorId(context, "hwy_primary_color")),
                context.getResources().getColor(ReflectUtil.getColorId(context, "hwy_primary_color")));
    }

    public Browser(Activity context, int progressBarColor, int backgroundColor) {
        this(context, progressBarColor, backgroundColor, null, null);
    }


    public Browser(Activity context, int progressBarColor, int backgroundColor, HWYBrowserCloseCallback closeCallback, HWYBrowserBG browserBG) {
        super(context);
        mContext = context;
        // Window features must be requested before any content is added, so this runs here rather
        // than after setContentView in onCreate.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mProgressBarColor = progressBarColor;
        mControllerBarColor = backgroundColor;
        mUrlParams = new HashMap<String, String>();
        this.closeCallback = closeCallback;
        this.browserBG = browserBG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        if (lp != null) {
            lp.gravity = Gravity.CENTER;
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);
        mDialogView = inflater.inflate(ReflectUtil.getLayoutId(mContext, "hwy_browser_dialog"), null);
        mRootLayout = mDialogView.findViewById(ReflectUtil.getViewId(mContext, "hwy_browser_dialog_root"));

        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(Color.BLACK);
        // The default dim is black at alpha 127 out of 255, roughly half. A background alpha
        // replaces it, for example 0.4 gives (int)(255 * 0.4) = 102.
        colorDrawable.setAlpha(127);
        if (browserBG != null) {
            // 设置透明度
            colorDrawable.setAlpha((int) (255 * browserBG.getAlpha()));
        }
        this.getWindow().setBackgroundDrawable(colorDrawable);

        mContentLayout = mDialogView.findViewById(ReflectUtil.getViewId(mContext, "hwy_browser_dialog_content"));
        mFrame = mDialogView.findViewById(ReflectUtil.getViewId(mContext, "hwy_browser_dialog_frame"));
        goback = mDialogView.findViewById(ReflectUtil.getViewId(mContext, "hwy_browser_dialog_go_back"));
        close = mDialogView.findViewById(ReflectUtil.getViewId(mContext, "hwy_browser_dialog_close"));
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mBrowserLayout is assigned further down in onCreate. The dialog cannot receive
                // clicks before onCreate finishes, so it is never null here.
                mBrowserLayout.goBack();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBrowserLayout = new BrowserLayout(mContext, mProgressBarColor, mControllerBarColor);
        // Only three callbacks act: onClose dismisses the dialog, onRefetchAccessToken repeats the
        // token fetch, and onChangeState shows or hides the back button. The rest only log or do
        // nothing.
        mBrowserLayout.setOnBrowserCallback(new OnBrowserCallback() {
            @Override
            public void onReceiveTitle(String title) {
                Log.d(TAG, "onReceiveTitle: " + title);
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                Log.d(TAG, "onReceivedError: [code: " + errorCode + ", desc: " + description + "]");
            }

            @Override
            public void onClose() {
                dismiss();
            }

            @Override
            public void onBack() {
            }

            @Override
            public void onForward() {
            }

            @Override
            public void onRefresh() {
            }

            @Override
            public void onRefetchAccessToken() {
                // Uses whatever mUrlParams holds from the last parameterized openUrl. If none was
                // given, the map is empty and fetchAccessToken shows the error instead.
                fetchAccessToken();
            }

            @Override
            public void onChangeState(boolean canBack, boolean canForward) {
                // The custom back button is only managed in framed mode. Plain mode hides it and
                // relies on BrowserLayout's controller bar.
                if (Browser.this.browserBG != null) {
                    goback.setVisibility(canBack ? View.VISIBLE : View.GONE);
                }
            }
        });

        if (this.browserBG != null) {
            // Framed mode hides the built-in controller. The frame image, back and close buttons
            // take over its role.
            mBrowserLayout.hideBrowserController();

            // 布局完成后按背景图尺寸计算内容区和按钮位置
            mBrowserLayout.post(new Runnable() {
                @Override
                public void run() {
                    // A translucent status bar, together with the full screen height that onStart
                    // gives the window in framed mode, lets the frame extend under the status bar.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    }

                    // One Options object is reused for all three images. With inJustDecodeBounds
                    // true, a decode only fills outWidth and outHeight. The asset branches switch
                    // it to false to get a real bitmap (which also fills the bounds) and then
                    // switch it back. Each width and height read below is whatever the last decode
                    // left in op.
                    BitmapFactory.Options op = new BitmapFactory.Options();
                    op.inJustDecodeBounds = true;
                    // Lookup order is the resource id first, then the URI. A resource is both
                    // shown and measured from the same id.
                    if (browserBG.getFrameResid() != 0) {
                        mFrame.setVisibility(View.VISIBLE);
                        mFrame.setImageResource(browserBG.getFrameResid());
                        BitmapFactory.decodeResource(mContext.getResources(), browserBG.getFrameResid(), op);
                    } else if (browserBG.getFrameImgUri() != null) {
                        mFrame.setVisibility(View.VISIBLE);
                        InputStream inputStream = null;
                        Uri uri = browserBG.getFrameImgUri();
                        if (uri.getPath() != null && uri.getPath().startsWith("/android_asset/")) {
                            try {
                                inputStream = mContext.getAssets().open(uri.getPath().split("/android_asset/")[1]);
                                op.inJustDecodeBounds = false;
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, op);
                                inputStream.close();
                                op.inJustDecodeBounds = true;
                                mFrame.setImageBitmap(bitmap);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (uri.getPath() != null && uri.getPath().contains("/assets/")) {
                            try {
                                String fileName = uri.getPath().split("/assets/")[1];
                                inputStream = mContext.getAssets().open(fileName);
                                op.inJustDecodeBounds = false;
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, op);
                                inputStream.close();
                                op.inJustDecodeBounds = true;
                                mFrame.setImageBitmap(bitmap);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any other URI is handed to the ImageView directly. Its bounds are
                            // read by decoding the URI path as a plain file path.
                            mFrame.setImageURI(uri);
                            BitmapFactory.decodeFile(uri.getPath(), op);
                        }
                    }
                    int frameWidth = op.outWidth;
                    int frameHeight = op.outHeight;

                    // The close image uses the same three-way lookup as the frame. The button is
                    // made visible only when a close image is configured.
                    if (browserBG.getCloseResid() != 0) {
                        close.setVisibility(View.VISIBLE);
                        close.setImageResource(browserBG.getCloseResid());
                        BitmapFactory.decodeResource(mContext.getResources(), browserBG.getCloseResid(), op);
                    } else if (browserBG.getCloseImgUri() != null) {
                        close.setVisibility(View.VISIBLE);

                        InputStream inputStream = null;
                        Uri uri = browserBG.getCloseImgUri();
                        if (uri.getPath() != null && uri.getPath().startsWith("/android_asset/")) {
                            try {
                                inputStream = mContext.getAssets().open(uri.getPath().split("/android_asset/")[1]);
                                op.inJustDecodeBounds = false;
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, op);
                                inputStream.close();
                                op.inJustDecodeBounds = true;
                                close.setImageBitmap(bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (uri.getPath() != null && uri.getPath().contains("/assets/")) {

                            try {
                                String fileName = uri.getPath().split("/assets/")[1];
                                inputStream = mContext.getAssets().open(fileName);
                                op.inJustDecodeBounds = false;
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, op);
                                inputStream.close();
                                op.inJustDecodeBounds = true;
                                close.setImageBitmap(bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            close.setImageURI(uri);
                            BitmapFactory.decodeFile(uri.getPath(), op);
                        }
                    }
                    int closeWidth = op.outWidth;
                    int closeHeight = op.outHeight;

                    // The back image is loaded the same way, but its visibility is not set here.
                    // onChangeState shows it only when the WebView can go back.
                    if (browserBG.getBackResid() != 0) {
                        goback.setImageResource(browserBG.getBackResid());
                        BitmapFactory.decodeResource(mContext.getResources(), browserBG.getBackResid(), op);
                    } else if (browserBG.getBackImgUri() != null) {
                        InputStream inputStream = null;
                        Uri uri = browserBG.getBackImgUri();
                        if (uri.getPath() != null && uri.getPath().startsWith("/android_asset/")) {
                            try {
                                inputStream = mContext.getAssets().open(uri.getPath().split("/android_asset/")[1]);
                                op.inJustDecodeBounds = false;
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, op);
                                inputStream.close();
                                op.inJustDecodeBounds = true;
                                goback.setImageBitmap(bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (uri.getPath() != null && uri.getPath().contains("/assets/")) {

                            try {
                                String fileName = uri.getPath().split("/assets/")[1];
                                inputStream = mContext.getAssets().open(fileName);
                                op.inJustDecodeBounds = false;
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, op);
                                inputStream.close();
                                op.inJustDecodeBounds = true;
                                goback.setImageBitmap(bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            goback.setImageURI(uri);
                            BitmapFactory.decodeFile(uri.getPath(), op);
                        }
                    }
                    int backWidth = op.outWidth;
                    int backHeight = op.outHeight;

                    // These are the content layout's sizes after layout, which is why this whole
                    // block runs inside post().
                    int measuredHeight = mContentLayout.getHeight();
                    int measuredWidth = mContentLayout.getWidth();
                    // Fits the frame's aspect ratio inside the available area. A 1000x500 frame
                    // (ratio 2.0) in a 1080x1920 area (ratio 0.5625) takes the first branch: width
                    // 1080, height (int)(1080 / 2.0) = 540. A 500x1000 frame (ratio 0.5) takes the
                    // second branch: height 1920, width 960.
                    double imgRatio = frameWidth * 1.0 / frameHeight;
                    double maxRatio = measuredWidth * 1.0 / (measuredHeight);

                    int contentHeight;
                    int contentWidth;
                    if (imgRatio > maxRatio) {
                        contentHeight = (int) (measuredWidth / imgRatio);
                        contentWidth = measuredWidth;
                    } else {
                        contentHeight = measuredHeight;
                        contentWidth = (int) (measuredHeight * imgRatio);
                    }
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContentLayout.getLayoutParams();
                    layoutParams.height = contentHeight;
                    layoutParams.width = contentWidth;
                    mContentLayout.setLayoutParams(layoutParams);

                    // The ratios inset the WebView into the frame's window as fractions of the
                    // fitted size. For example, contentHeight 540 with a top ratio of 0.1 gives a
                    // 54 px top margin.
                    int frameTop = (int) (contentHeight * browserBG.getFrameTopRatio());
                    int frameBottom = (int) (contentHeight * browserBG.getFrameBottomRatio());
                    int frameRight = (int) (contentWidth * browserBG.getFrameRightRatio());
                    int frameLeft = (int) (contentWidth * browserBG.getFrameLeftRatio());


                    FrameLayout.LayoutParams mBrowserLayoutLayoutParams = (FrameLayout.LayoutParams) mBrowserLayout.getLayoutParams();
                    mBrowserLayoutLayoutParams.setMargins(frameLeft, frameTop, frameRight, frameBottom);
                    mBrowserLayout.setLayoutParams(mBrowserLayoutLayoutParams);

                    FrameLayout.LayoutParams backLayoutParams = (FrameLayout.LayoutParams) goback.getLayoutParams();
                    int backTop = (int) (contentHeight * browserBG.getBackTopRatio());
                    int backLeft = (int) (contentWidth * browserBG.getBackLeftRatio());
                    // A height ratio of 0 keeps the image's decoded pixel size. Otherwise the
                    // button becomes a square whose side is contentHeight times the ratio, so 540
                    // × 0.08 gives 43 x 43.
                    backLayoutParams.width = browserBG.getBackHeightRatio() == 0 ? backWidth : (int) (contentHeight * browserBG.getBackHeightRatio());
                    backLayoutParams.height = browserBG.getBackHeightRatio() == 0 ? backHeight : (int) (contentHeight * browserBG.getBackHeightRatio());
                    backLayoutParams.setMargins(backLeft, backTop, backLayoutParams.rightMargin, backLayoutParams.bottomMargin);
                    goback.setLayoutParams(backLayoutParams);

                    FrameLayout.LayoutParams closeLayoutParams = (FrameLayout.LayoutParams) close.getLayoutParams();
                    int closeTop = (int) (contentHeight * browserBG.getCloseTopRatio());
                    int closeRight = (int) (contentWidth * browserBG.getCloseRightRatio());
                    // The close button follows the same sizing rule as the back button, using its
                    // own ratio and its own decoded bounds.
                    closeLayoutParams.width = browserBG.getCloseHeightRatio() == 0 ? closeWidth : (int) (contentHeight * browserBG.getCloseHeightRatio());
                    closeLayoutParams.height = browserBG.getCloseHeightRatio() == 0 ? closeHeight : (int) (contentHeight * browserBG.getCloseHeightRatio());
                    // Only the top and right margins come from the close ratios. The left and
                    // bottom margins are copied from the back button's parameters.
                    closeLayoutParams.setMargins(backLayoutParams.leftMargin, closeTop, closeRight, backLayoutParams.bottomMargin);
                    close.setLayoutParams(closeLayoutParams);

                    // Leaves op in its normal full-decode state once measuring is finished.
                    op.inJustDecodeBounds = false;
                }
            });
        } else {
            // Plain mode hides every frame element and shows BrowserLayout's own controller bar
            // instead.
            mFrame.setVisibility(View.GONE);
            close.setVisibility(View.GONE);
            goback.setVisibility(View.GONE);
            mBrowserLayout.showBrowserController();
        }
        // Index 0 makes the browser the first child, so any later children of the content layout
        // draw above it.
        mContentLayout.addView(mBrowserLayout, 0);

        // The back key can cancel the dialog once onKeyDown passes it on, but touches outside the
        // dialog are ignored.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);

        this.setContentView(mDialogView);

        // Routes long presses on the WebView to onLongClick. The popup is created once here and
        // reused for every image.
        mBrowserLayout.getWebView().setOnLongClickListener(this);
        mSaveImagePopupWindow = new SaveImagePopupWindow(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The window height is the full screen height in framed mode. In plain mode the status bar
        // is subtracted, so a 1920 px screen with a 63 px status bar gives 1857.
        int height = getContext().getResources().getDisplayMetrics().heightPixels;
        int statusBarHeight = 0;
        // The status bar height is read from the system's dimension resource. If that resource is
        // missing, statusBarHeight stays 0.
        int resourceId = mContext.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = mContext.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, browserBG == null ? (height - statusBarHeight) : height);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent key) {
        // The back key first steps back through WebView history. Only when there is no history
        // does it fall through to the default handling, which cancels the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && mBrowserLayout != null && mBrowserLayout.getWebView() != null && mBrowserLayout.getWebView().canGoBack()) {
            mBrowserLayout.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, key);
    }

    private void showError(final int errorCode, final String errorMessage) {
        if (mBrowserLayout != null) {
            mBrowserLayout.showError(errorCode, errorMessage);
        }
    }

    private void showLoading() {
        if (mBrowserLayout != null) {
            mBrowserLayout.showLoading();
        }
    }

    /**
     * If this is called before onCreate has built mBrowserLayout, only mUrl is recorded.
     */
    public void openUrl(String url) {
        mUrl = url;
        if (mBrowserLayout != null) {
            mBrowserLayout.loadUrl(url);
        }
    }


    /**
     * The token path is taken only when params contains a non-empty "roleid". Otherwise this
     * behaves as a plain load. mUrl is set first because fetchAccessToken rebuilds the URL from
     * it.
     */
    public void openUrl(String url, Map<String, String> params) {
        mUrl = url;
        if (params == null || params.isEmpty() || params.get("roleid") == null || TextUtils.isEmpty(params.get("roleid"))) {
            openUrl(url);
            return;
        }
        // The previous parameter set is replaced, not merged, so keys missing from the new map are
        // dropped.
        mUrlParams.clear();
        mUrlParams.putAll(params);
        fetchAccessToken();
    }

    /**
     * 获取token
     */
    private void fetchAccessToken() {
        // The loading state is shown before any check, so every outcome ends in either a page load
        // or showError.
        showLoading();
        if (mUrlParams == null || mUrlParams.isEmpty()) {
            showError(ERROR_CODE_ACCESS_TOKEN_FETCH_FAILED, "parameters is null");
            return;
        }
        String uuid = mUrlParams.get("uuid");
        String token = mUrlParams.get("token");
        String appIdStr = mUrlParams.get("appid");
        String channelId = mUrlParams.get("channelid");
        String productId = mUrlParams.get("productid");
        String rzType = mUrlParams.get("rzType");
        String uid = mUrlParams.get("uid");
        String headurl = mUrlParams.get("headurl");
        String rolename = mUrlParams.get("rolename");
        String roleid = mUrlParams.get("roleid");
        String sex = mUrlParams.get("sex");
        String serverid = mUrlParams.get("serverid");
        String mac = mUrlParams.get("mac");
        String model = mUrlParams.get("model");
        if (model == null || TextUtils.isEmpty(model)) {
            model = Build.MODEL;
        }
        String sdkVersion = mUrlParams.get("sdkv");
        String ycuid = mUrlParams.get("ycuid");
        String os = mUrlParams.get("os");
        String birth = mUrlParams.get("birth");
        String version = mUrlParams.get("gamev");
        // These defaults apply when a value is absent or empty: appId -1, and role id, server id
        // and birth 0.
        int appId = -1;
        long roleIdLong = 0L, serverIdLong = 0L, birthLong = 0L;
        // All four parses share one try. A non-numeric value leaves it and every later field at
        // its default; for example, roleid "abc" also leaves serverIdLong and birthLong at 0.
        try {
            appId = Integer.parseInt(appIdStr == null || TextUtils.isEmpty(appIdStr) ? "-1" : appIdStr);
            roleIdLong = Long.parseLong(roleid == null || TextUtils.isEmpty(roleid) ? "0" : roleid);
            serverIdLong = Long.parseLong(serverid == null || TextUtils.isEmpty(serverid) ? "0" : serverid);
            birthLong = Long.parseLong(birth == null || TextUtils.isEmpty(birth) ? "0" : birth);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing channel becomes an empty string, and ycuid is preferred over uid when it is
        // non-empty. The expiry callback may arrive on another thread, so its error is posted to
        // the main looper.
        USdk.getInstance().init(appId, (channelId == null || TextUtils.isEmpty(channelId)) ? "" : channelId, token, uuid, TextUtils.isEmpty(ycuid) ? uid : ycuid, productId, rzType, new IUSdkCallback() {
            @Override
            public void onAccessTokenExpired(int code, String msg) {
                Log.d(TAG, "onAccessTokenExpired: [code: " + code + ",msg:" + msg + "]");
                new Handler(Looper.getMainLooper()).post(() -> showError(ERROR_CODE_ACCESS_TOKEN_FETCH_FAILED, msg));
            }
        });

        // The game version falls back to a fixed string and fills both version arguments. The OS
        // falls back to "Android" plus the release, such as "Android13".
        USdk.getInstance().setAutoRegister(rolename, sex, birthLong, (version == null || TextUtils.isEmpty(version)) ? "1.5.0.6" : version, (os == null || TextUtils.isEmpty(os)) ? "Android" + Build.VERSION.RELEASE : os, roleIdLong, serverIdLong, (version == null || TextUtils.isEmpty(version)) ? "1.5.0.6" : version, headurl, mac);
        // Final copies so the executor Runnable can capture the app id and MAC.
        final String finalAppId = appIdStr;
        final String finalMac = mac;
        // The token, uid and oprid are read on an executor thread; the page load or error is posted
        // back to the main thread.
        ExecutorManager.getInstance().getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // These USdk values are read on the executor thread, not on the main thread.
                final String token = USdk.getInstance().getAccessToken();
                final long uid = USdk.getInstance().getHwyUid();
                final String oid = USdk.getInstance().getOprId();
                if (token == null || TextUtils.isEmpty(token)) {
                    // 错误回调处理（WebView 只能在主线程操作）
                    new Handler(Looper.getMainLooper()).post(() -> showError(ERROR_CODE_ACCESS_TOKEN_FETCH_FAILED, "access token fetch failed"));
                } else {
                    // The URL is rebuilt from scheme, authority and path, plus each existing query
                    // key with its first value, decoded and encoded again; the fragment is not
                    // kept. "?a=1&b=2" becomes "?a=1&b=2&appid=…". With no keys, "appid=" follows
                    // the "?" directly.
                    Uri uri = Uri.parse(mUrl);
                    StringBuffer urlBuffer = new StringBuffer();
                    // Starts the rebuilt URL from scheme, authority and path, followed by "?".
                    urlBuffer.append(uri.getScheme()).append("://").append(uri.getAuthority()).append(uri.getPath()).append("?");
                    Set<String> keys = uri.getQueryParameterNames();
                    int i = 0;
                    for (String k : keys) {
                        if (i > 0) {
                            urlBuffer.append("&");
                        }
                        urlBuffer.append(k).append("=").append(Uri.encode(uri.getQueryParameter(k)));
                        i++;
                    }
                    if (keys.size() > 0) {
                        urlBuffer.append("&");
                    }
                    // appid falls back to USdk's own app id when the parameter is missing or
                    // empty. A null MAC is appended as the text "null", because
                    // StringBuffer.append writes null that way.
                    urlBuffer.append("appid=").append(finalAppId != null && finalAppId.length() > 0 ? finalAppId : String.valueOf(USdk.getInstance().getAppId())).append("&token=").append(token).append("&oprid=").append(oid).append("&uid=").append(String.valueOf(uid)).append("&mac=").append(finalMac).append("&sdk_version=").append("1.5.0.6");
                    String url = urlBuffer.toString().trim();
                    Log.d(TAG, "zlz url ---> " + mUrl);
                    // openUrl also replaces mUrl with this rebuilt URL, so a later refetch builds
                    // from it. It runs on the main thread, where the WebView lives.
                    new Handler(Looper.getMainLooper()).post(() -> openUrl(url));
                }
            }
        });
    }

    /**
     * The host must forward its lifecycle calls; the dialog only passes them on to BrowserLayout.
     */
    public void onResume() {
        if (mBrowserLayout != null) {
            mBrowserLayout.onResume();
        }
    }

    public void onPause() {
        if (mBrowserLayout != null) {
            mBrowserLayout.onPause();
        }
    }

    /**
     * This is not a Dialog lifecycle method, so the host calls it. The close callback fires even
     * when the layout was never built.
     */
    public void onDestroy() {
        if (mBrowserLayout != null) {
            mBrowserLayout.onDestroy();
        }
        Log.d(TAG, "onDestroy -------> Browser.closeCallback is null : " + (closeCallback == null));
        if (closeCallback != null) {
            Log.d(TAG, "closeCallback ");
            closeCallback.close();
        }
    }

    @Override
    public void dismiss() {
        // After dismissing, the dim and blur flags are cleared from the window so no leftover
        // dimming remains.
        super.dismiss();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }

    @Override
    public boolean onLongClick(View v) {
        // Any exception, or a null hit result, returns false, so the long press is not consumed.
        try {
            WebView.HitTestResult result = mBrowserLayout.getWebView().getHitTestResult();
            if (result == null) {
                return false;
            }
            return showPopup(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 显示popupWindow 弹框
     */
    private boolean showPopup(Object o) {
        // The result is true for every image hit, and the popup opens only when the image URL in
        // extra is non-null. Every other hit type returns false and leaves the press to the
        // WebView.
        int hitType = -1;
        String extra = null;
        if (o instanceof WebView.HitTestResult) {
            WebView.HitTestResult hitTestResult = (WebView.HitTestResult) o;
            hitType = hitTestResult.getType();
            extra = hitTestResult.getExtra();

        } else if (o instanceof WebView.HitTestResult) {
            WebView.HitTestResult hitTestResult = (WebView.HitTestResult) o;
            hitType = hitTestResult.getType();
            extra = hitTestResult.getExtra();
        } else {
            return false;
        }
        if (hitType == WebView.HitTestResult.IMAGE_TYPE) {
            if (extra != null) {
                // The popup is centred over the dialog's decor view. It then receives the image
                // URL and this dialog as its save callback.
                mSaveImagePopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                mSaveImagePopupWindow.setImageUrl(extra);
                mSaveImagePopupWindow.setCallback(this);
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void save(final String imageUrl) {
        // On Android M and later, missing storage permission triggers a request and closes the
        // popup. The image is not saved on this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (lacksPermissions(mContext, permissions)) { // 没有权限
                startPermissionDialog(mContext, permissions);
                mSaveImagePopupWindow.dismiss();
                return;
            }
        }
        // The image goes into a fixed folder under the external storage root, created if absent.
        // The file name is the current millisecond time plus ".jpg".
        final File filePath = new File(Environment.getExternalStorageDirectory(), "youxin");
        if (!filePath.exists()) {
            filePath.mkdir();
        }
        final String fileName = System.currentTimeMillis() + ".jpg";
        final File file = new File(filePath, fileName);
        // The download runs on a new thread. Try-with-resources closes both streams, and the copy
        // moves 1 KB at a time until read returns -1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL imgUrl = null;
                    imgUrl = new URL(imageUrl);
                    HttpURLConnection urlConn = (HttpURLConnection) imgUrl.openConnection();
                    urlConn.connect();
                    try (InputStream inputStream = urlConn.getInputStream();
                         OutputStream outputStream = new FileOutputStream(file.getAbsolutePath())) {
                        int hasRead = 0;
                        byte buf[] = new byte[1024];
                        while ((hasRead = inputStream.read(buf)) != -1) {
                            outputStream.write(buf, 0, hasRead);
                        }
                        outputStream.flush();
                    }
                    result("保存成功", true, file, fileName);
                } catch (Exception e) {
                    // Any failure, from a bad URL to a write error, deletes the partial file and
                    // reports failure.
                    file.delete();
                    result("保存失败", false, null, null);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 判断是否缺少权限
     */
    boolean lacksPermissions(Context context, String... permissions) {
        // Returns true as soon as any one permission is missing. An empty list returns false.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否缺少权限
     */
    boolean lacksPermission(Context context, String permission) {
        // Before Android M this returns false, because permissions there are granted at install
        // time.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 对权限进行申请
     */
    void startPermissionDialog(Activity activity, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Request code 0 is used. The grant result goes to the activity's
        // onRequestPermissionsResult, which this class does not handle.
        int requestCode = 0;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 回掉
     */
    private void result(final String content, final boolean result, final File file, final String fileName) {
        // The work is posted to the main looper because toasts and UI must run there, while save
        // calls this from its download thread.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    try {
                        String insertImagePath = null;
                        // insertImage copies the file into the media store and returns a content
                        // URI string or null. It can throw FileNotFoundException, which is caught
                        // below.
                        insertImagePath = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), file.getAbsolutePath(), fileName, null);
                        String filePath = file.getPath();
                        if (insertImagePath != null) {
                            filePath = getFilePathByContentResolver(getContext(), Uri.parse(insertImagePath));
                            // If the media store path cannot be resolved,
                            // getFilePathByContentResolver returns "", new File("").exists() is
                            // false, and the downloaded file's path is kept.
                            if (!new File(filePath).exists()) {
                                filePath = file.getPath();
                            }
                        }
                        // Asks the media scanner to index whichever path was settled on.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.parse("file://" + filePath);
                        intent.setData(uri);
                        getContext().sendBroadcast(intent);
                        // When the media store holds its own copy at a different path, the
                        // downloaded original is deleted so only one copy remains.
                        if (!filePath.equals(file.getPath())) {
                            file.delete();
                        }
                        Toast.makeText(getWindow().getContext(), content, Toast.LENGTH_SHORT).show();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getWindow().getContext(), content, Toast.LENGTH_SHORT).show();
                }
                // The popup is closed after both success and failure.
                mSaveImagePopupWindow.dismiss();
            }
        });

    }

    /**
     * 获取文件路径
     */
    private String getFilePathByContentResolver(Context context, Uri contentUri) {
        // Returns null for a null URI, and "" when the query fails, the result does not have
        // exactly one row, or any exception occurs. The IllegalArgumentException thrown here is
        // caught by the outer catch, which also yields "".
        if (null == contentUri) {
            return null;
        }
        Cursor c = null;
        try {
            c = context.getContentResolver().query(contentUri, null, null, null, null);
            if (c == null) {
                throw new IllegalArgumentException("Query on " + contentUri + " returns null result.");
            }
            try {
                if ((c.getCount() != 1) || !c.moveToFirst()) {
                    return "";
                } else {
                    // Reads the image's file path from the media store's DATA column of the single
                    // row.
                    return c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } finally {
                // The inner finally closes the cursor before any exception reaches the outer
                // catch.
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
