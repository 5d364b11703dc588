/*
 * Reports ARCore availability for the device as JSON. A transient check records only
 * "isTransient". A settled check records only "isSupported". Any exception is sent to
 * CrashReportManager and leaves the object empty.
 */
package com.obbedex.common.devicecaps.devicecapability.device;

import android.content.Context;

import com.obbedex.common.devicecaps.devicecapability.CrashReportManager;
import com.google.ar.core.ArCoreApk;

import org.json.JSONObject;

class ARCoreInfo {
    static JSONObject getSupportInfo(Context context) {
        JSONObject json = new JSONObject();

        ArCoreApk arCoreApk;

        try {
            arCoreApk = ArCoreApk.getInstance();

            ArCoreApk.Availability availability
                    = arCoreApk.checkAvailability(context);
            // A transient availability has not settled yet, so its isSupported answer is not
            // recorded.
            if (availability.isTransient()) {
                try {
                    json.put("isTransient", availability.isTransient());
                } catch (Exception e) {
                    CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
                }

                return json;
            } else {
                try {
                    json.put("isSupported", availability.isSupported());
                } catch (Exception e) {
                    CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
                }
            }
        } catch (Exception e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        }

        return json;
    }
}
