/*
 * Callback that receives an activity result's request code, result code and returned intent.
 */
package com.jalvivel.foundation.event;

import android.content.Intent;

/**
 * Activity 结果回调
 */
public interface OnActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
