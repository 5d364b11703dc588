/*
 * Singleton entry point that runs the policy step and then, optionally, the splash. initSDK must
 * run first, because start and startSplash read the activity, config and listener it stores.
 * Either the policy module or the switch-off path feeds policyResult, which forwards to the
 * listener and starts a SplashModule when auto-play is on. The splash reports back through
 * splashComplete, and closeSplash, onPause and onResume pass on to the current splash module.
 */
package com.quareria;

import android.app.Activity;

import bjm.fastjson.JSONObject;

import com.quareria.policy.PolicyCallbck;
import com.quareria.policy.PolicyModule;
import com.quareria.splash.SplashCallback;
import com.quareria.splash.SplashModule;
import com.quareria.util.Logger;

public class PolicySplashSDK implements PolicyCallbck, SplashCallback {
    private static PolicySplashSDK instance;

    private Activity activity;
    private PolicySplashConfig config;
    private PolicySplashListener listener;
    private SplashModule splashModule;

    private PolicySplashSDK() {

    }

    public static PolicySplashSDK getInstance() {

        // Every call takes the lock, so concurrent first calls still create only one instance.
        synchronized (PolicySplashSDK.class) {

            if (null == instance) {
                instance = new PolicySplashSDK();
            }
            return instance;
        }
    }


    public void initSDK(Activity activity, PolicySplashConfig config, PolicySplashListener listener) {
        this.activity = activity;
        this.config = config;
        this.listener = listener;
        Logger.d("隐私政策闪屏插件开始初始化");
        // A null activity, config or listener throws NullPointerException in these log calls.
        Logger.d("activity",activity.toString());
        Logger.d("config",config.toString());
        Logger.d("listener",listener.toString());
    }

    public void start() {
        Logger.d("policy start");
        PolicyModule policyModule = new PolicyModule(activity, config);
        if (!config.isPolicySwitch()){
            Logger.d("隐私政策功能开关未打开");
            // With the switch off, the mark label is saved and an empty JSON object is reported at
            // once, so auto-play can still start the splash.
            policyModule.saveMarkLabel();
            policyResult(new JSONObject());
        }else {
            policyModule.setPolicyCallback(this);
            policyModule.start();
        }

    }


    @Override
    public void policyResult(JSONObject jsonObject) {
        listener.policyResult(jsonObject);
        if (config.isAutoPlaySplash()) {
            startSplash();
        }
    }

    public void startSplash() {
        // Each call builds a new module and drops the reference to the previous one.
        splashModule = new SplashModule(activity, config);
        splashModule.setSplashCallback(this);
        splashModule.start();
    }

    @Override
    public void splashComplete(boolean isSucess, String msg) {
        listener.splashResult(isSucess, msg);
    }

    public void openPolicyPage(OpenPolicyListener openPolicyListener) {

    }

    public void closeSplash() {
        // Until startSplash has run, these lifecycle forwards do nothing.
        if (null != splashModule){
            splashModule.closeSplash();
        }
    }

    public void onPause(){
        if (null != splashModule){
            splashModule.onPause();
        }
    }

    public void onResume() {
        if (null != splashModule) {
            splashModule.onResume();
        }
    }
}
