/*
 * Provides a createView method that returns null whatever activity, config and JSON it receives.
 */
package com.quareria.policy;

import android.app.Activity;
import android.view.View;

import bjm.fastjson.JSONObject;

import com.quareria.PolicySplashConfig;

public class PolicyView {

    public View createView(Activity activity, PolicySplashConfig config, JSONObject jsonObject){
        return null;
    }

}
