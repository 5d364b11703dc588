/*
 * Bridges the Cocos JavaScript layer and Android native code through static methods that share one
 * stored Activity. onCreate must run first, because it sets the Activity that every UI-thread
 * post, clipboard lookup and analytics setup needs, and it then registers the memory listener. JS
 * strings come in through sendMsgToPhone, which parses JSON and routes on funcName, or through
 * sendSDKMsgToPhone, which forwards to SDKProxyManager and can return a value. Replies go back
 * through sendMsgToJs as JSON strings tagged with msgType. The analytics instance lives in one
 * static field that is created by the first init request.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.GF.framework.SDKProxyManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper {
    /**
     * Written by setChannelId and read by getChannelId, and no other method here touches it. It is
     * 0 until something sets it.
     */
    private static int mChannelId = 0;

    /**
     * Assigned only in onCreate. Every UI-thread post and system-service lookup in this class
     * dereferences it, so those calls throw NullPointerException if they run before onCreate.
     */
    private static Activity mActivity;

    /**
     * Created once by the init branch of shuShuBI and then reused. The login, logout, userSet,
     * userSetOnce and track branches use it without a null check.
     */
    private static ThinkingAnalyticsSDK taSdk;

    public static String getBuglyId() {
        return "YOUR_BUGLY_APP_ID";
    }

    public static void fbInit() {
    }

    /**
     * 系统内存吃紧时把回收级别通知给JS
     */
    public static void memoryInit() {
        // Each call adds a new listener to the Activity. Only onTrimMemory reports anything, and
        // the other two callbacks are left empty.
        mActivity.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level)
            {
                try {
                    Log.i("GameLog","===内存警告===:"+level);
                    JSONObject json=new JSONObject();
                    json.put("msgType","memoryWarning");
                    json.put("level",level);
                    Log.i("GameLog",json.toString());
                    // For trim level 15 the JS side receives
                    // {"msgType":"memoryWarning","level":15}.
                    sendMsgToJs(json.toString());
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig)
            {

            }

            @Override
            public void onLowMemory()
            {

            }
        });

    }

    public static void sdkInit()
    {
    }

    /**
     * SDK回调，附上msgType后转发给JS
     * @param msg
     */
    public static void onEventCallback(final String msg) {
        // An object that parses but is empty, such as {}, sends nothing, and text that isn't JSON
        // is only printed.
        try {
            Log.i("GameLog","===SDK Callback===:"+msg);
            JSONObject json=new JSONObject(msg);
            if(json.length()>0)
            {
                // The tag is put in first and the SDK keys are copied after it, so a key named
                // msgType in msg would overwrite the tag. For example, {"code":0} becomes
                // {"msgType":"sdkCallback","code":0}.
                JSONObject data = new JSONObject();
                data.put("msgType","sdkCallback");
                Iterator<String> it = json.keys();
                while(it.hasNext()){
                    String k = it.next();
                    Object v = json.get(k);
                    data.put(k,v);
                }
                Log.i("GameLog","===SDK sendMsgToJs===:"+data.toString());
                sendMsgToJs(data.toString());
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void login() {
        AppHelper.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public static void logout() {
        AppHelper.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public static void pay(final JSONObject data) {
        AppHelper.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public static void exitGame() {
        AppHelper.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public static void exitSure() {
        AppHelper.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public static void biData(final JSONObject data) {
        AppHelper.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * @param data
     */
    public static void shareApp(final JSONObject data) {
        AppHelper.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getString throws when platform is missing, and the catch only prints it. Any
                    // platform other than fb does nothing.
                    String platform = data.getString("platform");
                    if(platform.equals("fb"))
                    {
                        AppHelper.shareToFB(data);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void copyMsg(final JSONObject data) {
        AppHelper.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A missing msg key throws here, so the clipboard stays unchanged. The clip
                    // label is always copyMsg.
                    String msg = data.getString("msg");
                    ClipboardManager clipboardManager = ((ClipboardManager)mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE));
                    ClipData clipData = ClipData.newPlainText("copyMsg",msg);
                    clipboardManager.setPrimaryClip(clipData);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void shuShuBI(final JSONObject data) {
        AppHelper.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Routes on shuShuFunc. A value that matches no branch does nothing.
                    String shuShuFunc = data.getString("shuShuFunc");
                    if(shuShuFunc.equals("init"))
                    {
                        // Because of the null check, repeated init requests reuse the first
                        // instance and ignore any later appId or serverUrl. The distinctId reply
                        // below is still sent on each init.
                        if (taSdk == null) {
                            String appid = data.getString("appId");
                            String url = data.getString("serverUrl");
                            taSdk = ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(AppHelper.mActivity, appid, url));
                            List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
                            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
                            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
                            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
                            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
                            taSdk.enableAutoTrack(eventTypeList);
                        }
                        Log.i("GameLog","===数数统计初始化===");

                        JSONObject json=new JSONObject();
                        json.put("msgType","shuShuResult");
                        // Returns the SDK's distinct id to JS so the script can read it from the
                        // shuShuResult message.
                        json.put("distinctId",taSdk.getDistinctId());
                        Log.i("GameLog",json.toString());
                        sendMsgToJs(json.toString());
                    }
                    else if(shuShuFunc.equals("login"))
                    {
                        String accountId = data.getString("roleId");
                        // init must have run first. Otherwise taSdk is null, and the exception is
                        // caught and printed with nothing sent.
                        taSdk.login(accountId);
                    }
                    else if(shuShuFunc.equals("logout"))
                    {
                        taSdk.logout();
                    }
                    else if(shuShuFunc.equals("userSet"))
                    {
                        JSONObject json=new JSONObject();
                        // Copies every property except the routing keys. For example,
                        // {"funcName":"shuShuBI","shuShuFunc":"userSet","vip":3} sets only vip=3.
                        Iterator<String> kit = data.keys();
                        while(kit.hasNext()){
                            String k = kit.next();
                            Object v = data.get(k);
                            if(k.equals("funcName") || k.equals("shuShuFunc"))
                            {
                                continue;
                            }
                            json.put(k,v);
                        }
                        taSdk.user_set(json);
                    }
                    else if(shuShuFunc.equals("userSetOnce"))
                    {
                        // Uses the same filtering as userSet, but the result goes to user_setOnce.
                        JSONObject json=new JSONObject();
                        Iterator<String> kit = data.keys();
                        while(kit.hasNext()){
                            String k = kit.next();
                            Object v = data.get(k);
                            if(k.equals("funcName") || k.equals("shuShuFunc"))
                            {
                                continue;
                            }
                            json.put(k,v);
                        }
                        taSdk.user_setOnce(json);
                    }
                    else if(shuShuFunc.equals("track"))
                    {
                        // eventName is read as the event name and then left out of the properties.
                        // A payload with eventName "pay" and amount 6 tracks event pay with
                        // {"amount":6}.
                        String eventName = data.getString("eventName");
                        JSONObject json=new JSONObject();
                        Iterator<String> kit = data.keys();
                        while(kit.hasNext()){
                            String k = kit.next();
                            Object v = data.get(k);
                            if(k.equals("funcName") || k.equals("shuShuFunc") || k.equals("eventName"))
                            {
                                continue;
                            }
                            json.put(k,v);
                        }
                        taSdk.track(eventName, json);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void shareToFB(final JSONObject data) {
    }

    /**
     * mActivity must be assigned before memoryInit, because memoryInit registers its listener on
     * that Activity.
     */
    public static void onCreate(Activity activity) {
        mActivity = activity;
        memoryInit();
        fbInit();
        sdkInit();
    }

    public static void onDestroy() {

    }

    public static void onStop() {

    }

    public static void onStart() {

    }

    public static void onResume() {

    }

    public static void onPause() {

    }

    public static void onRestart() {

    }

    public static void onConfigurationChanged(Configuration newConfig) {

    }

    public static void onNewIntent(Intent intent) {

    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public static void onSaveInstanceState(Bundle outState) {

    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * 接收JS发来的消息，按funcName分发
     */
    public static void sendMsgToPhone(String msg) {
        try {
            JSONObject data=new JSONObject(msg);
            // An empty object is skipped. Invalid JSON or a missing funcName throws inside the try
            // and is only printed.
            if(data.length()>0)
            {
                Log.i("GameLog","sendMsgToPhone:"+data.toString());
                // "cq" is routed to pay, the three bi* names all go to biData, and any other name
                // is ignored.
                String funcName=data.getString("funcName");
                if(funcName.equals("login"))
                {
                    AppHelper.login();
                }
                else if(funcName.equals("logout"))
                {
                    AppHelper.logout();
                }
                else if(funcName.equals("cq"))
                {
                    AppHelper.pay(data);
                }
                else if(funcName.equals("exit"))
                {
                    AppHelper.exitGame();
                }
                else if(funcName.equals("exitSure"))
                {
                    AppHelper.exitSure();
                }
                else if(funcName.equals("biCreateRole") || funcName.equals("biEnterServer")|| funcName.equals("biLevelUp"))
                {
                    AppHelper.biData(data);
                }
                else if(funcName.equals("share"))
                {
                    AppHelper.shareApp(data);
                }
                else if(funcName.equals("copy"))
                {
                    AppHelper.copyMsg(data);
                }
                else if(funcName.equals("shuShuBI"))
                {
                    AppHelper.shuShuBI(data);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收JS发来的SDK调用（send/set/get），get时返回取到的值
     */
    public static String sendSDKMsgToPhone(String msg) {
        // Stays empty unless a get request succeeds, so parse errors, missing keys and send or set
        // requests all return "".
        String result = "";
        try {
            JSONObject data=new JSONObject(msg);
            if(data.length()>0)
            {
                Log.i("GameLog","sendSDKMsgToPhone:"+data.toString());
                String funcName=data.getString("funcName");
                if(funcName.equals("callSdk"))
                {
                    String sdkFunc=data.getString("sdkFunc");
                    if(sdkFunc.equals("send"))
                    {
                        // Forwards the payload without the two routing keys. For example,
                        // {"funcName":"callSdk","sdkFunc":"send","act":"login"} reaches the proxy
                        // as {"act":"login"}.
                        JSONObject json=new JSONObject();
                        Iterator<String> kit = data.keys();
                        while(kit.hasNext()){
                            String k = kit.next();
                            Object v = data.get(k);
                            if(k.equals("funcName") || k.equals("sdkFunc"))
                            {
                                continue;
                            }
                            json.put(k,v);
                        }
                        Log.i("GameLog","===SDK Send===:"+json.toString());
                        SDKProxyManager.SendToSDKProxy(json.toString());
                    }
                    else if(sdkFunc.equals("set"))
                    {
                        // Each non-routing key becomes its own SetSDKValue call with the value
                        // converted to a string, so a number 5 is passed as "5". If reading one
                        // key throws, the keys after it are skipped.
                        Iterator<String> kit = data.keys();
                        while(kit.hasNext()){
                            String k = kit.next();
                            String v = data.getString(k);
                            if(k.equals("funcName") || k.equals("sdkFunc"))
                            {
                                continue;
                            }
                            Log.i("GameLog","===SDK Set===:"+k+" "+v);
                            SDKProxyManager.SetSDKValue(k,v);
                        }
                    }
                    else if(sdkFunc.equals("get"))
                    {
                        // getKey names the value to fetch, and whatever the proxy returns for it
                        // goes straight back to JS.
                        String key=data.getString("getKey");
                        result = SDKProxyManager.GetSDKValue(key);
                        Log.i("GameLog","===SDK Get===:"+key+" "+result);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void sendMsgToJs(final String msg) {
        // The script is posted to the Cocos GL thread, so evalString runs there and not on the
        // calling thread, which may be the UI thread or an SDK thread. The guard in the script
        // means messages that arrive before window.ReceiveMsg exists are dropped.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // escape so the message stays inside the single-quoted JS string literal
                String escaped = msg.replace("\\", "\\\\").replace("'", "\\'");
                // For example, msg {"a":"it's"} becomes ReceiveMsg('{"a":"it\'s"}'), so the quote
                // stays inside the JS literal.
                String evalString = "if(window.ReceiveMsg){ReceiveMsg('" + escaped + "');}";
                Cocos2dxJavascriptJavaBridge.evalString(evalString);
            }
        });
    }

    public static int getChannelId() {
        return AppHelper.mChannelId;
    }

    public static void setChannelId(int channel) {
        AppHelper.mChannelId = channel;
    }
}
