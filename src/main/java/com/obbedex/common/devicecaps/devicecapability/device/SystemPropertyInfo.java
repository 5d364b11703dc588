/*
 * Builds two JSON snapshots: chosen Android system properties, read through the hidden
 * SystemProperties.get by reflection, and every Java system property. Keys pass through
 * StringUtil.formatStringKey; any error is reported to CrashReportManager and the entries gathered
 * before it are still returned.
 */
package com.obbedex.common.devicecaps.devicecapability.device;

import android.text.TextUtils;

import com.obbedex.common.devicecaps.devicecapability.CrashReportManager;
import com.obbedex.common.devicecaps.devicecapability.utils.StringUtil;

import java.lang.reflect.Method;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Android system properties (android.os.SystemProperties) and the VM's System.getProperties().
 */
public class SystemPropertyInfo {

    /**
     * Names read on each call; unset or empty ones are left out of the JSON.
     */
    private static final String[] PROPERTY_NAMES = {
            "ro.product.model", "ro.product.brand", "ro.product.manufacturer", "ro.product.device",
            "ro.product.name", "ro.product.board", "ro.hardware", "ro.board.platform",
            "ro.product.cpu.abi", "ro.product.cpu.abilist", "ro.build.id", "ro.build.display.id",
            "ro.build.fingerprint", "ro.build.type", "ro.build.version.release", "ro.build.version.sdk",
            "ro.build.version.security_patch", "ro.opengles.version", "ro.sf.lcd_density", "ro.hardware.vulkan",
            "ro.hardware.egl", "ro.config.low_ram", "dalvik.vm.heapsize", "dalvik.vm.heapgrowthlimit"};

    public static Object getProperties() {
        JSONObject json = new JSONObject();
        try {
            // SystemProperties is not public API, so it is reached by reflection; if the lookup
            // fails, no entry is added and an empty object is returned.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            for (String name : PROPERTY_NAMES) {
                // get is static, so the target is null.
                String value = (String) get.invoke(null, name);
                if (!TextUtils.isEmpty(value)) {
                    json.put(StringUtil.formatStringKey(name), value);
                }
            }
        } catch (Exception e) {
            // One failure ends the loop, so earlier properties stay and later ones are missing.
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        }
        return json;
    }

    public static Object getSystemProperties() {
        JSONObject json = new JSONObject();
        try {
            Properties properties = System.getProperties();
            // stringPropertyNames skips entries whose key or value is not a String.
            for (String name : properties.stringPropertyNames()) {
                json.put(StringUtil.formatStringKey(name), properties.getProperty(name));
            }
        } catch (Exception e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        }
        return json;
    }
}
