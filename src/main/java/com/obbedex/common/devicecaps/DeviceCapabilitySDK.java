/*
 * Records device and app identity in CrashReportManager's static fields, turns on report
 * collection, and resends any failure state saved by an earlier run. It then runs the capability
 * check on the UI thread. enableUpload must come before uploadState, because every
 * CrashReportManager method returns early while collection is off. A failure along the way becomes
 * an EXCEPTION entry that is uploaded at once.
 */
package com.obbedex.common.devicecaps;

import android.app.Activity;
import android.util.Log;

import com.obbedex.common.devicecaps.devicecapability.Constants;
import com.obbedex.common.devicecaps.devicecapability.CrashReportManager;
import com.obbedex.common.devicecaps.devicecapability.DeviceCapabilityRunnable;
import com.obbedex.common.devicecaps.devicecapability.device.DeviceInfo;
import com.obbedex.common.devicecaps.devicecapability.utils.SPUtil;

public class DeviceCapabilitySDK {
    private static final String TAG = DeviceCapabilitySDK.class.getSimpleName();

    static {
        // The native library loads when this class is first used. A missing library leaves Vulkan
        // unread (the runnable reports it).
        try {
            System.loadLibrary("vulkancaps");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "vulkancaps: " + e.getMessage());
        }
    }

    public static void uploadDeviceCapabilityInfo(final Activity activity, String request) {
        try {
            if (activity == null) {
                Log.e(TAG, "Activity is null");
                // On a first call collection is still off here, so the catch below records and
                // sends nothing for a null activity.
                throw new Exception("Activity is null!");
            }
            CrashReportManager.Model = DeviceInfo.getModel();
            CrashReportManager.AndroidId = DeviceInfo.getAndroidId(activity);
            CrashReportManager.MAC = DeviceInfo.getMac();
            CrashReportManager.OAId = DeviceInfo.getOAID();
            CrashReportManager.GOOGLEID = DeviceInfo.getGoogleAdvertisingId();
            // If the package lookup throws, collection is already enabled, so the catch records
            // that exception and uploads it.
            CrashReportManager.Version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            CrashReportManager.PackageName = activity.getPackageName();
            CrashReportManager.TimeStamp = System.currentTimeMillis();
            CrashReportManager.enableUpload();
            // The saved state is 0 after a clean or empty upload and API_UPLOAD_ERROR_CODE after a
            // failed one; only a nonzero value is resent.
            Object uploadState = SPUtil.get(activity, Constants.UPLOAD_STATE_KEY, 0);
            if (uploadState != null) {
                int state = (int) uploadState;
                if (state != 0) {
                    CrashReportManager.uploadState(state);
                    Log.e(TAG, "uploadState: " + state);
                }
            }
            // The key is reset whether or not a state was sent, so a saved failure is resent at
            // most once.
            SPUtil.put(activity, Constants.UPLOAD_STATE_KEY, 0);
            activity.runOnUiThread(new DeviceCapabilityRunnable(activity, request));
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
            CrashReportManager.upload(activity);
        }
    }
}
