/*
 * Lists every codec that MediaCodecList reports, with the MIME types each supports, keyed by the
 * codec name after StringUtil.formatStringKey. The object is built once into a static field, and
 * that same instance is returned on later calls.
 */
package com.obbedex.common.devicecaps.devicecapability.device;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.obbedex.common.devicecaps.devicecapability.CrashReportManager;
import com.obbedex.common.devicecaps.devicecapability.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceMediaCodecInfo {

    private static JSONObject sSupportInfoObj = null;

    public static JSONObject getSupportInfo(){

        if(sSupportInfoObj != null)
            return sSupportInfoObj;

        sSupportInfoObj = new JSONObject();
        int codecCount = MediaCodecList.getCodecCount();
        for (int i = 0; i < codecCount; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            String[] types = codecInfo.getSupportedTypes();
            JSONArray jsonArray = new JSONArray();
            for (String type : types) {
                jsonArray.put(type);
            }

            try {
                // A codec whose formatted name collides with an earlier one overwrites that entry;
                // a failed put is reported and that codec is left out.
                sSupportInfoObj.put(StringUtil.formatStringKey(codecInfo.getName()),jsonArray);
            } catch (Exception e) {
                CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
            }
        }

        return sSupportInfoObj;
    }
}
