/*
 * Builds two JSON snapshots of the device, one for every sensor the SensorManager lists and one
 * for every system feature the PackageManager reports. Each is keyed by the formatted name and
 * cached in a static field on first use, and later calls return that same object without reading
 * the passed context again. Getters that exist only on newer platform levels sit behind SDK_INT
 * checks, so the keys in each record vary with the OS version. Exceptions are sent to
 * CrashReportManager rather than thrown, so a bad entry leaves a partial or missing record instead
 * of failing the whole list.
 */
package com.obbedex.common.devicecaps.devicecapability.device;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.obbedex.common.devicecaps.devicecapability.CrashReportManager;
import com.obbedex.common.devicecaps.devicecapability.utils.StringUtil;

import java.util.List;

import org.json.JSONObject;

public class SensorFeatureInfo {
    /**
     * Filled by the matching getter on its first call and then handed back as-is, so changes any
     * caller makes to the returned object are seen by all later callers.
     */
    private static JSONObject sSensorListObj;
    private static JSONObject sFeatureListObj;

    public static JSONObject getSensorList(Context context) {
        if (sSensorListObj != null) {
            return sSensorListObj;
        }
        sSensorListObj = new JSONObject();
        SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ALL returns sensors of every type in one list.
        List<Sensor> sensorList = mSensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor sensor : sensorList) {
            JSONObject dataObj = new JSONObject();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    dataObj.put("FifoMaxEventCount",sensor.getFifoMaxEventCount());
                    dataObj.put("FifoReservedEventCount",sensor.getFifoReservedEventCount());
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    dataObj.put("HighestDirectReportRateLevel",sensor.getHighestDirectReportRateLevel());
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    dataObj.put("Id",sensor.getId());
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dataObj.put("MaxDelay",sensor.getMaxDelay());
                }
                dataObj.put("MaximumRange",sensor.getMaximumRange());
                dataObj.put("MinDelay",sensor.getMinDelay());
                dataObj.put("Power",sensor.getPower());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String reportingMode;
                    // The reporting mode is turned into one of four fixed names, with unknown for
                    // any other value, so the JSON does not carry the raw constant.
                    if (sensor.getReportingMode() == Sensor.REPORTING_MODE_CONTINUOUS) {
                        reportingMode = "REPORTING_MODE_CONTINUOUS";
                    } else if (sensor.getReportingMode() == Sensor.REPORTING_MODE_ON_CHANGE) {
                        reportingMode = "REPORTING_MODE_ON_CHANGE";
                    } else if (sensor.getReportingMode() == Sensor.REPORTING_MODE_ONE_SHOT) {
                        reportingMode = "REPORTING_MODE_ONE_SHOT";
                    } else if (sensor.getReportingMode() == Sensor.REPORTING_MODE_SPECIAL_TRIGGER) {
                        reportingMode = "REPORTING_MODE_SPECIAL_TRIGGER";
                    } else {
                        reportingMode = "unknown";
                    }
                    dataObj.put("ReportingMode",reportingMode);
                }
                dataObj.put("Resolution",sensor.getResolution());
                dataObj.put("Type",sensor.getType());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    dataObj.put("TypeString",sensor.getStringType());
                }
                dataObj.put("Vendor",sensor.getVendor());
                dataObj.put("Version",sensor.getVersion());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    dataObj.put("isAdditionalInfoSupported",sensor.isAdditionalInfoSupported());
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    dataObj.put("isDynamicSensor",sensor.isDynamicSensor());
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dataObj.put("isWakeUpSensor",sensor.isWakeUpSensor());
                }
            } catch (Exception e) {
                // A failure while filling the record is reported and the loop goes on; the partly
                // filled dataObj is still stored by the next step.
                CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION,e);
            }
            try {
                // The key is StringUtil.formatStringKey of the sensor name; sensors that end up
                // with the same key overwrite each other, so the one later in the list wins.
                sSensorListObj.put(StringUtil.formatStringKey(sensor.getName()),dataObj);
            } catch (Exception e) {
                CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION,e);
            }
        }
        return sSensorListObj;

    }
    public static JSONObject getFeatureInfo(Context context) {
        if (sFeatureListObj != null) {
            return sFeatureListObj;
        }
        sFeatureListObj = new JSONObject();
        PackageManager mPackageManager = context.getPackageManager();
        FeatureInfo[] mFeatureInfo = mPackageManager.getSystemAvailableFeatures();
        for (FeatureInfo featureInfo : mFeatureInfo) {
            JSONObject dataObj = new JSONObject();
            try {
                dataObj.put("flags",featureInfo.flags);
                dataObj.put("reqGlEsVersion",featureInfo.reqGlEsVersion);
                dataObj.put("glEsVersion",featureInfo.getGlEsVersion());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    dataObj.put("version",featureInfo.version);
                }
                dataObj.put("describeContents",featureInfo.describeContents());
            } catch (Exception e) {
                CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION,e);
            }
            try {
                // An entry with an empty name, such as the one that carries only the GL ES
                // version, cannot be used as a key, so it is logged and skipped.
                if (!TextUtils.isEmpty(featureInfo.name)) {
                    sFeatureListObj.put(StringUtil.formatStringKey(featureInfo.name), dataObj);
                }else{
                    Log.e("SensorFeatureInfo","getFeatureInfo : " + featureInfo.name);
                }
            } catch (Exception e) {
                CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION,e);
            }
        }
        return sFeatureListObj;
    }


}
