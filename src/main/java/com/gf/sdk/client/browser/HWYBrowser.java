/*
 * Singleton that opens an in-app browser activity, keeps a repeating request timer running, and
 * puts localized UI messages into LanguageUtils. Every openUrl overload passes its arguments, with
 * nulls for the rest, to the seven-argument openUrl. That method stores the close callback and
 * rebuilds mParameterMap through fillData. It then normalizes the URL with generateUrl and builds
 * an optional HWYBrowserBG from either a map or a JSON frame file, and finally starts
 * HWYBrowserActivity on the main thread. init registers an observer on the shared HWYObservable
 * and restarts the timer, while destroy removes all observers and cancels the timers. State shared
 * across calls includes the static timer list, period and defaultLanguage, plus the instance's
 * parameter map and callback.
 */
package com.gf.sdk.client.browser;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.gf.sdk.client.browser.bridge.HWYBrowserCloseCallback;
import com.gf.sdk.client.browser.frame.HWYBrowserBG;
import com.gf.sdk.client.browser.model.BrowserParcel;
import com.gf.sdk.client.browser.task.HWYObservable;
import com.gf.sdk.client.browser.task.HWYTimer;
import com.gf.sdk.client.browser.task.HWYTimerTask;
import com.gf.sdk.client.browser.utils.LanguageUtils;
import com.gf.sdk.client.browser.utils.ReflectUtil;
import com.gf.sdk.client.browser.utils.WebAddress;
import com.gf.sdk.client.utils.exception.UploadLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import org.json.JSONObject;

/**
 * @description: 浏览器管理器。
 */
public class HWYBrowser {
    /**
     * Fallback address returned by generateUrl when the URL is null, empty, or fails to parse.
     */
    public final static String HWY_URL = "http://www.browser-home.example/";
    /**
     * Public aliases for the orientation values; note that VERTICAL maps to PORTRAIT.
     */
    public static final HWYConstant.Orientation LANDSCAPE = HWYConstant.Orientation.LANDSCAPE;
    public static final HWYConstant.Orientation VERTICAL = HWYConstant.Orientation.PORTRAIT;
    private final static String TAG = "HWYBrowser_" + HWYBrowser.class.getName();
    /**
     * Static and shared by all callers; it stays CN until setDefaultLanguage picks another value.
     */
    public static HWYConstant.language defaultLanguage = HWYConstant.language.CN;
    /**
     * 计时器
     */
    public static final List<HWYTimer> task = new ArrayList<HWYTimer>();
    /**
     * Timer interval in milliseconds: 1000 * 60 * 10 = 600000, which is ten minutes.
     * startRedDotTask reads it both for the schedule and for the task's own period, so a change
     * only affects timers started afterwards.
     */
    public static long period = 1000 * 60 * 10;

    /**
     * Returns the live map rather than a copy, so it holds whatever the last fillData call wrote,
     * and changes made by a caller go straight into it.
     */
    public Map<String, String> getParameterMap() {
        return mParameterMap;
    }

    /**
     * Cleared by init and rebuilt by fillData on every openUrl; the single instance shares it
     * between calls.
     */
    private Map<String, String> mParameterMap;
    /**
     * Bound to the main looper so that openUrl, when called from a background thread, can post the
     * activity launch there.
     */
    private final Handler mHandler;
    /**
     * Overwritten by every openUrl call, including with null by overloads that take no callback.
     */
    private HWYBrowserCloseCallback closeCallback;

    /**
     * Returns the one instance created by the nested holder class.
     */
    public static HWYBrowser getInstance() {
        return HwyBrowserHolder.INSTANCE;
    }

    /**
     * The holder is initialized on the first getInstance call, and class initialization runs only
     * once, so the constructor runs only once even when several threads make that first call
     * together.
     */
    private static class HwyBrowserHolder {
        private final static HWYBrowser INSTANCE = new HWYBrowser();
    }

    /**
     * Loads six messages for each of five languages into LanguageUtils.languageAll. Each key is a
     * message name followed by a suffix of CN, TW, EN, JP or KR, matching the enum constants that
     * setDefaultLanguage can select.
     */
    private HWYBrowser() {
        Log.i(TAG, "BuildConfig VERSION_NAME :1.5.0.6");
        // The handler takes the main looper explicitly, so the thread that first calls getInstance
        // does not matter.
        mHandler = new Handler(Looper.getMainLooper());
        mParameterMap = new HashMap<String, String>();
        LanguageUtils.languageAll.put("hwy_browser_loading_CN", "正在努力加载中...");
        LanguageUtils.languageAll.put("hwy_browser_error_CN", "咦?页面打不开了,再刷新下试试");
        LanguageUtils.languageAll.put("hwy_tips_open_camera_failed_CN", "打开相机失败");
        LanguageUtils.languageAll.put("hwy_tips_open_gallery_failed_CN", "打开相册失败");
        LanguageUtils.languageAll.put("hwy_tips_open_file_chooser_failed_CN", "打开文件管理器失败");
        LanguageUtils.languageAll.put("hwy_tips_image_not_exist_CN", "图片路径不存在");

        LanguageUtils.languageAll.put("hwy_browser_loading_TW", "正在努力加載中...");
        LanguageUtils.languageAll.put("hwy_browser_error_TW", "咦？頁面打不開了，再重繪下試試");
        LanguageUtils.languageAll.put("hwy_tips_open_camera_failed_TW", "打開相機失敗");
        LanguageUtils.languageAll.put("hwy_tips_open_gallery_failed_TW", "打開相册失敗");
        LanguageUtils.languageAll.put("hwy_tips_open_file_chooser_failed_TW", "打開文件管理器失敗");
        LanguageUtils.languageAll.put("hwy_tips_image_not_exist_TW", "圖片路徑不存在");

        LanguageUtils.languageAll.put("hwy_browser_loading_EN", "Loading...");
        LanguageUtils.languageAll.put("hwy_browser_error_EN", "The requested URL could not be retrieved,\nPlease try again");
        LanguageUtils.languageAll.put("hwy_tips_open_camera_failed_EN", "Failed to turn on camera");
        LanguageUtils.languageAll.put("hwy_tips_open_gallery_failed_EN", "Failed to open the album");
        LanguageUtils.languageAll.put("hwy_tips_open_file_chooser_failed_EN", "Failed to open file chooser");
        LanguageUtils.languageAll.put("hwy_tips_image_not_exist_EN", "The image does not exist");

        LanguageUtils.languageAll.put("hwy_browser_loading_JP", "ローディング...");
        LanguageUtils.languageAll.put("hwy_browser_error_JP", "要求されたURLを取得できませんでした, もう一度試してください");
        LanguageUtils.languageAll.put("hwy_tips_open_camera_failed_JP", "カメラをオンに失敗しました");
        LanguageUtils.languageAll.put("hwy_tips_open_gallery_failed_JP", "アルバムを開くのに失敗しました");
        LanguageUtils.languageAll.put("hwy_tips_open_file_chooser_failed_JP", "ファイル選択子のオープンに失敗しました");
        LanguageUtils.languageAll.put("hwy_tips_image_not_exist_JP", "画像は存在しません");

        LanguageUtils.languageAll.put("hwy_browser_loading_KR", "Loading...");
        LanguageUtils.languageAll.put("hwy_browser_error_KR", "요청한 URL 찾을 수 없습니다,다시 시도해 주십시오");
        LanguageUtils.languageAll.put("hwy_tips_open_camera_failed_KR", "카메라를 열 수 없습니다");
        LanguageUtils.languageAll.put("hwy_tips_open_gallery_failed_KR", "그림책을 열 수 없음");
        LanguageUtils.languageAll.put("hwy_tips_open_file_chooser_failed_KR", "파일을 선택할 수 없음");
        LanguageUtils.languageAll.put("hwy_tips_image_not_exist_KR", "이 그림 존재하지 않습니다");

    }

    /**
     * 主要初始化数据
     *
     * @param map      初始化必要的参数
     * @param observer 数据回调
     */
    public void init(Map<String, String> map, Observer observer) {
        // Logs only the key set, so parameter values do not appear in the log.
        Log.d(TAG, "init: params = " + (map == null ? null : map.keySet()) + " ; observer = " + observer);
        // Clears the parameters but does not refill them from map; map goes only to the timer
        // task, and mParameterMap is filled on the next openUrl.
        if (mParameterMap != null) {
            mParameterMap.clear();
        }
        // Each init call adds its observer to the shared observable; destroy is the place that
        // removes them.
        HWYObservable.getInstance().addObserver(observer);
        startRedDotTask(map);
    }

    /**
     * 设置默认语言
     *
     * @param lang 默认语言，不设置默认为中文
     */
    public void setDefaultLanguage(String lang) {
        // The comparison ignores case and checks each language's getValue in turn. Any unmatched
        // string falls back to CN. lang must not be null, because equalsIgnoreCase is called on
        // it.
        if (lang.equalsIgnoreCase(HWYConstant.language.EN.getValue())) {
            defaultLanguage = HWYConstant.language.EN;
        } else if (lang.equalsIgnoreCase(HWYConstant.language.JP.getValue())) {
            defaultLanguage = HWYConstant.language.JP;
        } else if (lang.equalsIgnoreCase(HWYConstant.language.KR.getValue())) {
            defaultLanguage = HWYConstant.language.KR;
        } else if (lang.equalsIgnoreCase(HWYConstant.language.TW.getValue())) {
            defaultLanguage = HWYConstant.language.TW;
        } else {
            defaultLanguage = HWYConstant.language.CN;
        }

    }

    /**
     * 启动求请小红点标识
     *
     * @param param 请求参数
     */
    public void startRedDotTask(Map<String, String> param) {
        // Cancels every timer already in the shared list before scheduling a new one, so repeated
        // init calls do not leave earlier schedules firing alongside the new one.
        if (task.size() > 0) {
            for (HWYTimer t : task) {
                try {
                    t.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A delay of 0 makes the first request run immediately; later runs follow every period
        // milliseconds, which is 600000 by default.
        HWYTimer timer = new HWYTimer();
        // This local variable shadows the static list of the same name, which is why the static
        // list is reached through HWYBrowser.task below.
        HWYTimerTask task = new HWYTimerTask();
        task.period = period;
        task.requestParam(param);
        // The task is scheduled before it is added to the list, so the next startRedDotTask or
        // destroy call can cancel it.
        timer.schedule(task, 0, period);
        HWYBrowser.task.add(timer);

    }

    /**
     * 结束页面启动的所有的定时刷新
     */
    public void destroy() {
        Log.d(TAG, "destroy");
        // Removes every observer on the shared observable, not only the ones added through init.
        HWYObservable.getInstance().deleteObservers();
        if (task.size() > 0) {
            for (HWYTimer t : task) {
                try {
                    t.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 打开浏览器
     *
     * @param activity           上下文Activity
     * @param url                要问打开的URL,为null，则默认为HWY_URL
     * @param dir                浏览器旋转的方向
     * @param browserBGMap       浏览器的边框--与<em>frameJSONPath</em>互斥，当<em>browserBGMap</em>含有frameImage时，会忽略<em>frameJSONPath</em>
     */
    public void openUrl(Activity activity, String url, HWYConstant.Orientation dir,
                        Map<String, Map<String, Object>> browserBGMap) {
        // Like every overload here, this one passes null for whatever it does not take. A missing
        // closeCallback therefore still replaces any earlier one, because the full method assigns
        // the callback unconditionally.
        openUrl(activity, url, null, null, dir, browserBGMap, null);
    }

    /**
     * 打开浏览器
     *
     * @param activity           上下文Activity
     * @param url                要问打开的URL,为null，则默认为HWY_URL
     * @param closeCallback      页面关闭后的监听。
     * @param dir                浏览器旋转的方向
     * @param frameJSONPath      浏览器边框文件JSON的路径，当<em>browserBGMap</em>含有frameImage时，会忽略<em>frameJSONPath</em>
     */
    public void openUrl(Activity activity, String url, HWYBrowserCloseCallback closeCallback,
                        HWYConstant.Orientation dir, String frameJSONPath) {
        // Uses the JSON frame file only; browserBGMap is null, so the map branch is never taken.
        openUrl(activity, url, null, closeCallback, dir, null, frameJSONPath);
    }

    /**
     * 打开浏览器
     *
     * @param activity           上下文Activity
     * @param url                要问打开的URL,为null，则默认为HWY_URL
     * @param params             自定义参数
     * @param closeCallback      页面关闭后的监听。
     * @param dir                浏览器旋转的方向
     * @param frameJSONPath      浏览器边框文件JSON的路径，当<em>browserBGMap</em>含有frameImage时，会忽略<em>frameJSONPath</em>
     */
    public void openUrl(Activity activity, String url, Map<String, String> params,
                        HWYBrowserCloseCallback closeCallback, HWYConstant.Orientation dir, String frameJSONPath) {
        openUrl(activity, url, params, closeCallback, dir, null, frameJSONPath);
    }

    /**
     * 打开浏览器
     *
     * @param activity           上下文Activity
     * @param url                要问打开的URL,为null，则默认为HWY_URL
     * @param params             自定义参数
     * @param dir                浏览器旋转的方向
     * @param frameJSONPath      浏览器边框文件JSON的路径，当<em>browserBGMap</em>含有frameImage时，会忽略<em>frameJSONPath</em>
     */
    public void openUrl(Activity activity, String url, Map<String, String> params,
                        HWYConstant.Orientation dir, String frameJSONPath) {
        openUrl(activity, url, params, null, dir, null, frameJSONPath);
    }

    /**
     * 打开浏览器
     *
     * @param activity           上下文Activity
     * @param url                要问打开的URL,为null，则默认为HWY_URL
     * @param dir                浏览器旋转的方向
     * @param frameJSONPath      浏览器边框文件JSON的路径，当<em>browserBGMap</em>含有frameImage时，会忽略<em>frameJSONPath</em>
     */
    public void openUrl(Activity activity, String url,
                        HWYConstant.Orientation dir, String frameJSONPath) {
        openUrl(activity, url, null, null, dir, null, frameJSONPath);
    }

    /**
     * 打开浏览器
     *
     * @param activity           上下文Activity
     * @param url                要问打开的URL,为null，则默认为HWY_URL
     * @param dir                浏览器旋转的方向
     * @param browserBGMap       浏览器的边框--与<em>frameJSONPath</em>互斥，当<em>browserBGMap</em>含有frameImage时，会忽略<em>frameJSONPath</em>
     * @param closeCallback      页面关闭后的监听。
     */
    public void openUrl(Activity activity, String url, HWYBrowserCloseCallback closeCallback,
                        HWYConstant.Orientation dir, Map<String, Map<String, Object>> browserBGMap) {
        openUrl(activity, url, null, closeCallback, dir, browserBGMap, null);
    }


    /**
     * 打开浏览器
     *
     * @param activity           上下文Activity
     * @param url                要问打开的URL,为null，则默认为HWY_URL
     * @param params             自定义参数
     * @param dir                浏览器旋转的方向
     * @param browserBGMap       浏览器的边框--与<em>frameJSONPath</em>互斥，当<em>browserBGMap</em>含有frameImage时，会忽略<em>frameJSONPath</em>
     */
    public void openUrl(Activity activity, String url, Map<String, String> params,
                        HWYConstant.Orientation dir, Map<String, Map<String, Object>> browserBGMap) {
        openUrl(activity, url, params, null, dir, browserBGMap, null);
    }

    /**
     * 打开浏览器
     *
     * @param activity           上下文Activity
     * @param url                要问打开的URL,为null，则默认为HWY_URL
     * @param params             自定义参数
     * @param closeCallback      页面关闭后的监听。
     * @param dir                浏览器旋转的方向
     * @param browserBGMap       浏览器的边框--与<em>frameJSONPath</em>互斥，当<em>browserBGMap</em>含有frameImage时，会忽略<em>frameJSONPath</em>
     */
    public void openUrl(Activity activity, String url, Map<String, String> params,
                        HWYBrowserCloseCallback closeCallback, HWYConstant.Orientation dir,
                        Map<String, Map<String, Object>> browserBGMap) {
        openUrl(activity, url, params, closeCallback, dir, browserBGMap, null);
    }

    /**
     * 打开浏览器
     *
     * @param activity           上下文Activity
     * @param url                要问打开的URL,为null，则默认为HWY_URL
     */
    public void openUrl(Activity activity, String url) {
        // No parameters, orientation or frame: the browser opens with an empty parameter set,
        // apart from the device fields that fillData adds.
        openUrl(activity, url, null, null, null, null, null);
    }

    /**
     * 打开浏览器
     *
     * @param activity           上下文Activity
     * @param url                要问打开的URL,为null，则默认为HWY_URL
     * @param closeCallback      页面关闭后的监听。
     */
    public void openUrl(Activity activity, String url, HWYBrowserCloseCallback closeCallback) {
        openUrl(activity, url, null, closeCallback, null, null, null);
    }

    /**
     * 打开浏览器
     *
     * @param activity           上下文Activity
     * @param url                要问打开的URL,为null，则默认为HWY_URL
     * @param params             自定义参数
     * @param closeCallback      页面关闭后的监听。
     */
    public void openUrl(Activity activity, String url, Map<String, String> params, HWYBrowserCloseCallback closeCallback) {
        openUrl(activity, url, params, closeCallback, null, null, null);
    }

    /**
     * 打开浏览器
     *
     * @param activity           上下文Activity
     * @param url                要问打开的URL,为null，则默认为HWY_URL
     * @param params             自定义参数
     */
    public void openUrl(Activity activity, String url, Map<String, String> params) {
        openUrl(activity, url, params, null, null, null, null);
    }


    /**
     * @param activity           上下文Activity
     * @param url                要问打开的URL,为null，则默认为HWY_URL
     * @param params             自定义参数
     * @param closeCallback      页面关闭后的监听。
     * @param dir                浏览器旋转的方向
     * @param browserBGMap       浏览器的边框--与<em>frameJSONPath</em>互斥，当<em>browserBGMap</em>含有frameImage时，会忽略<em>frameJSONPath</em>
     * @param frameJSONPath      浏览器边框文件JSON的路径，当<em>browserBGMap</em>含有frameImage时，会忽略<em>frameJSONPath</em>
     */
    public void openUrl(Activity activity, String url,
                        Map<String, String> params, HWYBrowserCloseCallback closeCallback,
                        HWYConstant.Orientation dir, Map<String, Map<String, Object>> browserBGMap, String frameJSONPath) {
        // Stored first, so the field belongs to this call even if an exception stops the launch
        // later.
        this.closeCallback = closeCallback;
        Log.d(TAG, "openUrl -------> url = " + url + "  params = " + (params == null ? null : params.keySet()));
        // Both colours are looked up by the resource name hwy_primary_color through ReflectUtil
        // and read from the activity's resources.
        int color = activity.getResources().getColor(ReflectUtil.getColorId(activity, "hwy_primary_color"));
        int backgroundColor = activity.getResources().getColor(ReflectUtil.getColorId(activity, "hwy_primary_color"));

        // An empty map lets fillData read every key; missing keys end up as null values.
        if (params == null) {
            params = new HashMap<String, String>(1);
        }
        // Runs outside the try block, so an exception thrown here reaches the caller instead of
        // UploadLogger.
        fillData(activity, params);
        try {
            // After this line url is never null: it is either the parsed address or HWY_URL.
            url = generateUrl(url);
            Log.d(TAG, "openUrl -------> HWYBrowser.this.closeCallback is null : " + (HWYBrowser.this.closeCallback == null));
            HWYBrowserBG browserBG = null;

            // Any failure while building the frame, such as a missing asset, bad JSON or a
            // non-numeric ratio, is only logged, and the page opens without a frame because
            // browserBG stays null.
            try {
                if (browserBGMap != null || !TextUtils.isEmpty(frameJSONPath)) {
                    Log.d(TAG, "openUrl: browserBGMap = " + browserBGMap);
                    Log.d(TAG, "openUrl: frameJSONPath = " + frameJSONPath);

                    Uri frameImage = null, backImage = null, closeImage = null;
                    // Defaults used when a key is absent: every ratio is 0 and alpha is 1, which
                    // stay in effect for images or fields that are not given.
                    float topRatio = 0, bottomRatio = 0, leftRatio = 0, rightRatio = 0, alpha = 1;

                    float backTopRatio = 0, backLeftRatio = 0, backHeightRatio = 0;
                    float closeTopRatio = 0, closeRightRatio = 0, closeHeightRatio = 0;

                    // The map wins over the JSON path only when it has a "frameImage" entry. A
                    // non-null map without that key still falls through to frameJSONPath.
                    if (browserBGMap != null && browserBGMap.containsKey("frameImage")) {
                        Map<String, Object> frameImageMap = browserBGMap.get("frameImage");
                        // Without a "path" entry, frameImage stays null, so no HWYBrowserBG is
                        // built even if other keys are present.
                        if (frameImageMap != null && frameImageMap != null && frameImageMap.containsKey("path")) {
                            String path = (String) frameImageMap.get("path");
                            // The map's path is taken as an absolute filesystem path and turned
                            // into a file Uri; it is not resolved against any directory.
                            frameImage = Uri.fromFile(new File(path));
                            // Each ratio goes through radioTransform, so it may be a String or a
                            // Number, and a missing key gives 0.
                            topRatio = radioTransform(frameImageMap, "topRatio");
                            bottomRatio = radioTransform(frameImageMap, "bottomRatio");
                            leftRatio = radioTransform(frameImageMap, "leftRatio");
                            rightRatio = radioTransform(frameImageMap, "rightRatio");

                            // Like the JSON branch, alpha stays 1 when the key is absent.
                            if (frameImageMap.containsKey("alpha")) alpha = radioTransform(frameImageMap, "alpha");

                            // The back and close images are read only inside the frameImage
                            // branch; without a frame image they are ignored.
                            if (browserBGMap.containsKey("backImage")) {
                                Map<String, Object> backImageMap = browserBGMap.get("backImage");
                                path = (String) backImageMap.get("path");
                                backImage = Uri.fromFile(new File(path));
                                backTopRatio = radioTransform(backImageMap, "topRatio");
                                backLeftRatio = radioTransform(backImageMap, "leftRatio");
                                backHeightRatio = radioTransform(backImageMap, "heightRatio");
                            }

                            if (browserBGMap.containsKey("closeImage")) {
                                Map<String, Object> closeImageMap = browserBGMap.get("closeImage");
                                path = (String) closeImageMap.get("path");
                                closeImage = Uri.fromFile(new File(path));
                                closeTopRatio = radioTransform(closeImageMap, "topRatio");
                                closeRightRatio = radioTransform(closeImageMap, "rightRatio");
                                closeHeightRatio = radioTransform(closeImageMap, "heightRatio");
                            }
                        }
                    } else if (!TextUtils.isEmpty(frameJSONPath)) {
                        String content = null;
                        InputStream inputStream = null;
                        // An asset path has its prefix removed before AssetManager opens it; for
                        // example "/android_asset/frames/a.json" opens "frames/a.json". Any other
                        // path is used only if the file exists. If neither applies, inputStream
                        // stays null, content stays null, and no frame is built.
                        if (frameJSONPath.startsWith("/android_asset/")) {
                            inputStream = activity.getAssets().open(frameJSONPath.split("/android_asset/")[1]);
                        } else if (new File(frameJSONPath).exists()) {
                            inputStream = new FileInputStream(frameJSONPath);
                        }
                        if (inputStream != null) {
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                            try {
                                // Reads the whole stream in 1 KB chunks into memory before
                                // parsing.
                                byte[] buffer = new byte[1024];
                                int lenth = 0;
                                while ((lenth = inputStream.read(buffer)) != -1) {
                                    outputStream.write(buffer, 0, lenth);
                                }
                                // Decoded with the platform's default charset.
                                content = new String(outputStream.toByteArray());
                            } finally {
                                // Both streams are closed even when reading throws; close errors
                                // are only printed, so they cannot hide the original exception.
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                        if (content != null) {
                            JSONObject json = new JSONObject(content);
                            // Image paths in the JSON are relative to the JSON file's directory.
                            // For "/sdcard/frame/config.json" the last segment is "config.json",
                            // the prefix is "/sdcard/frame/", and a path of "bg.png" becomes
                            // "/sdcard/frame/bg.png".
                            Uri frameUri = Uri.parse(frameJSONPath);
                            String lastPath = frameUri.getLastPathSegment();
                            String prefixPath = frameJSONPath.substring(0, frameJSONPath.lastIndexOf(lastPath));
                            // Back and close entries are parsed only when "frameImage" is a JSON
                            // object. Each field inside them is optional and keeps its default
                            // when absent.
                            if (json.has("frameImage") && json.get("frameImage") instanceof JSONObject) {
                                JSONObject frameImageJson = json.getJSONObject("frameImage");
                                if (frameImageJson.has("path")) {
                                    String imagePath = prefixPath + frameImageJson.getString("path");
                                    frameImage = Uri.fromFile(new File(imagePath));
                                }
                                if (frameImageJson.has("topRatio")) {
                                    // JSON numbers are read as double and narrowed to float to
                                    // match the map branch.
                                    topRatio = (float) frameImageJson.getDouble("topRatio");
                                }
                                if (frameImageJson.has("leftRatio")) {
                                    leftRatio = (float) frameImageJson.getDouble("leftRatio");
                                }
                                if (frameImageJson.has("bottomRatio")) {
                                    bottomRatio = (float) frameImageJson.getDouble("bottomRatio");
                                }
                                if (frameImageJson.has("rightRatio")) {
                                    rightRatio = (float) frameImageJson.getDouble("rightRatio");
                                }
                                if (frameImageJson.has("alpha")) {
                                    alpha = (float) frameImageJson.getDouble("alpha");
                                }
                                if (json.has("backImage") && json.get("backImage") instanceof JSONObject) {
                                    JSONObject backImageJson = json.getJSONObject("backImage");
                                    if (backImageJson.has("path")) {
                                        String imagePath = prefixPath + backImageJson.getString("path");
                                        backImage = Uri.fromFile(new File(imagePath));
                                    }
                                    if (backImageJson.has("topRatio")) {
                                        backTopRatio = (float) backImageJson.getDouble("topRatio");
                                    }
                                    if (backImageJson.has("leftRatio")) {
                                        backLeftRatio = (float) backImageJson.getDouble("leftRatio");
                                    }
                                    if (backImageJson.has("heightRatio")) {
                                        backHeightRatio = (float) backImageJson.getDouble("heightRatio");
                                    }
                                }
                                if (json.has("closeImage") && json.get("closeImage") instanceof JSONObject) {
                                    JSONObject closeImageJson = json.getJSONObject("closeImage");
                                    if (closeImageJson.has("path")) {
                                        String imagePath = prefixPath + closeImageJson.getString("path");
                                        closeImage = Uri.fromFile(new File(imagePath));
                                    }
                                    if (closeImageJson.has("topRatio")) {
                                        closeTopRatio = (float) closeImageJson.getDouble("topRatio");
                                    }
                                    if (closeImageJson.has("rightRatio")) {
                                        closeRightRatio = (float) closeImageJson.getDouble("rightRatio");
                                    }
                                    if (closeImageJson.has("heightRatio")) {
                                        closeHeightRatio = (float) closeImageJson.getDouble("heightRatio");
                                    }
                                }
                            }
                        }
                    }

                    // A frame is produced only when a frame image Uri was resolved from either
                    // source; the back and close images are passed along with their values or
                    // defaults.
                    if (frameImage != null) {
                        browserBG = new HWYBrowserBG(true, frameImage, topRatio, bottomRatio, leftRatio, rightRatio,
                                backImage, backTopRatio, backLeftRatio, backHeightRatio,
                                closeImage, closeTopRatio, closeRightRatio, closeHeightRatio, alpha);
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "openUrl: ee " + e.getMessage());
                e.printStackTrace();
            }

            // Final copies let the anonymous Runnable capture these values.
            final String finalUrl = url;
            final int finalColor = color;
            final int finalBackgroundColor = backgroundColor;
            final HWYBrowserBG finalBrowserBG = browserBG;
            // This call's callback and a copy of its parameters, so another openUrl before the
            // Runnable runs does not hand this page its own.
            final HWYBrowserCloseCallback finalCloseCallback = this.closeCallback;
            final Map<String, String> finalParameterMap = new HashMap<String, String>(mParameterMap);
            //如果当前处于非主线程，则运行在主线程中
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BrowserParcel parcel = new BrowserParcel(finalUrl, finalColor, finalBackgroundColor, finalParameterMap, finalCloseCallback);
                        HWYBrowserActivity.startIntent(activity, parcel, dir, finalBrowserBG);
                    }
                });
            } else {
                // On the main thread the launch happens now, before any other openUrl could run,
                // so the live map and current callback can be passed without copying.
                BrowserParcel parcel = new BrowserParcel(url, color, backgroundColor, mParameterMap, this.closeCallback);
                HWYBrowserActivity.startIntent(activity, parcel, dir, finalBrowserBG);
            }

        } catch (Exception e) {
            // Failures in URL handling or the launch are reported through UploadLogger, and
            // nothing is opened.
            UploadLogger.getInstance().upload(e);
        }
    }

    /**
     * Converts one map value to a float. For example, the String "0.25" gives 0.25f, the Integer 1
     * gives 1.0f, and a missing key or null map gives 0. A String that does not parse throws
     * NumberFormatException, which the frame-building catch in openUrl handles by dropping the
     * frame.
     */
    private float radioTransform(Map<String, Object> map, String key) {
        float result = 0f;
        if (map != null && map.containsKey(key)) {
            Object v = map.get(key);
            if (v instanceof String) {
                result = Float.parseFloat((String) v);
            } else if (v instanceof Number) {
                result = ((Number) v).floatValue();
            } else {
                result = (float) v;
            }
        }
        return result;
    }

    /**
     * Null or empty input returns HWY_URL. Other input goes through WebAddress and its toString,
     * and any parse exception also falls back to HWY_URL.
     */
    private String generateUrl(String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            return HWY_URL;
        }
        try {
            WebAddress address = new WebAddress(url);
            url = address.toString();
        } catch (Exception e) {
            url = HWY_URL;
        }
        return url;
    }

    /**
     * 注入基本参数
     */
    private void fillData(Context context, Map<String, String> params) {
        // Clears the map and then copies a fixed set of keys, so earlier values and any other keys
        // in params are dropped. A key missing from params is stored with a null value.
        mParameterMap.clear();
        mParameterMap.put("uuid", params.get("uuid"));
        mParameterMap.put("token", params.get("token"));
        mParameterMap.put("appid", params.get("appid"));
        mParameterMap.put("channelid", params.get("channelid"));
        mParameterMap.put("productid", params.get("productid"));
        mParameterMap.put("rzType", params.get("rzType"));
        mParameterMap.put("uid", params.get("uid"));
        mParameterMap.put("headurl", params.get("headurl"));
        mParameterMap.put("rolename", params.get("rolename"));
        mParameterMap.put("roleid", params.get("roleid"));
        mParameterMap.put("sex", params.get("sex"));
        mParameterMap.put("serverid", params.get("serverid"));
        mParameterMap.put("mac", params.get("mac"));
        mParameterMap.put("sdkv", params.get("sdkv"));
        mParameterMap.put("ycuid", params.get("ycuid"));
        // Uses the device's Build.MODEL when the caller gives no model or an empty one.
        String model = params.get("model");

        if (model == null || TextUtils.isEmpty(model)) {
            model = android.os.Build.MODEL;
        }
        mParameterMap.put("model", model);
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            // gamev is the host app's versionName. If the package lookup fails, the key is simply
            // absent, because the map was cleared first.
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                mParameterMap.put("gamev", pi.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The release is appended with no separator, so release 13 gives "Android13".
        mParameterMap.put("os", "Android" + Build.VERSION.RELEASE);
        // Screen size in pixels as width*height, for example "1080*2340", taken from the context's
        // current display metrics, so it follows the orientation at call time.
        mParameterMap.put("resolution", context.getResources().getDisplayMetrics().widthPixels + "*"
                + context.getResources().getDisplayMetrics().heightPixels);
        // The same version string that the constructor logs.
        mParameterMap.put("appv", "1.5.0.6");
    }
}
