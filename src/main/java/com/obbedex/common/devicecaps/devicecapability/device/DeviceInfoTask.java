/*
 * Runs DeviceInfo.getDeviceInfo off the main thread for the first Activity passed to execute and
 * logs the resulting JSON. onPostExecute then hands the JSON and that Activity to the listener,
 * which must be set before the task finishes to be notified.
 */
package com.obbedex.common.devicecaps.devicecapability.device;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

public class DeviceInfoTask extends AsyncTask<Activity, Object, JSONObject> {

    private static final String TAG = "DeviceInfoTask";

    private Activity act;

    private DeviceInfoTaskListener mDeviceInfoTaskListener;

    public void setDeviceInfoTaskListener(DeviceInfoTaskListener listener) {
        this.mDeviceInfoTaskListener = listener;
    }

    @Override
    protected JSONObject doInBackground(Activity... params) {
        if (params != null && params.length > 0) {
            act = params[0];
            JSONObject deviceInfo = DeviceInfo.getDeviceInfo(act);

            Log.i(TAG, deviceInfo.toString());
            return deviceInfo;
        }
        // With no Activity argument the result is null, and the listener still receives null JSON
        // together with a null activity.
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);

        if (mDeviceInfoTaskListener != null) {
            mDeviceInfoTaskListener.onDeviceInfoBuildFinish(act, jsonObject);
        }
    }
}
