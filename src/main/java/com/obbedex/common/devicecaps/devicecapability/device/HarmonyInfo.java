/*
 * Collects the HarmonyOS brand and version strings by reflection into a JSON object that is built
 * once and cached in a static field. Both lookups catch every Throwable and fall back to the empty
 * string, so devices without the reflected classes get empty values rather than an exception.
 */
package com.obbedex.common.devicecaps.devicecapability.device;

import android.app.Activity;
import android.text.TextUtils;

import com.obbedex.common.devicecaps.devicecapability.CrashReportManager;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * HarmonyOS 信息
 */
public class HarmonyInfo {

    private static JSONObject sHarmonyInfo = null;

    /**
     * 获取鸿蒙系统信息
     *
     * @param activity Context
     * @return JSONObject
     */
    public static JSONObject getHarmonyInfo(Activity activity) {
        if (sHarmonyInfo != null)
            return sHarmonyInfo;

        sHarmonyInfo = new JSONObject();

        try {
            sHarmonyInfo.put("osBandName", getOSBandName());
            sHarmonyInfo.put("osVersion", getHarmonyOsv());
        } catch (Exception e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        }

        return sHarmonyInfo;
    }

    private static String getHarmonyOsv() {
        return getProp("hw_sc.build.platform.version", "");
    }

    private static String getProp(String property, String defaultValue) {
        String value = defaultValue;
        try {
            // Calls the hidden static SystemProperties.get(String) through reflection. The
            // receiver passed to invoke is ignored for a static method, and a null or empty result
            // is replaced by defaultValue.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", String.class);
            value = (String) get.invoke(clz, property);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * @return OsBrand，鸿蒙版本获取方式
     */
    private static String getOSBandName() {
        String osBandName = "";
        try {
            // Reflects on com.huawei.system.BuildEx.getOsBrand. If that class or method is absent,
            // the Throwable is printed and "" is returned.
            Class clz = Class.forName("com.huawei.system.BuildEx");
            Method method = clz.getMethod("getOsBrand");
            osBandName = (String) method.invoke(clz);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return osBandName;

    }

}
