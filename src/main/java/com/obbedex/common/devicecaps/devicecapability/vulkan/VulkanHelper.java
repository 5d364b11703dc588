/*
 * Turns the native Vulkan JSON export into a JSONObject, checking native support first. An
 * unsupported device, an empty export or unparsable text each yields null. A parse failure is also
 * posted to the crash reporter.
 */
package com.obbedex.common.devicecaps.devicecapability.vulkan;

import android.text.TextUtils;
import android.util.Log;

import com.obbedex.common.devicecaps.devicecapability.CrashReportManager;

import org.json.JSONObject;

public class VulkanHelper {
    private static final String TAG = VulkanHelper.class.getSimpleName();

    public static JSONObject getVulkanInfo() {
        if (!NativeVulkanHandler.isVulkanSupport()) {
            Log.e(TAG, "Vulkan Not Support!");
            return null;
        }

        // The export is requested only after the support check passes.
        String jsonStr = NativeVulkanHandler.exportJson();
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            return new JSONObject(jsonStr);
        } catch (Exception e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
            return null;
        }
    }
}
