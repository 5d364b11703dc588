/*
 * Builds a cached JSON description of the default display: the build display string, real pixel
 * size, dpi, a computed diagonal in inches, and the cutout padding from SafeAreaHelper when it
 * reports one. The first call fills a static object, and every later call returns it unchanged,
 * whatever activity is passed.
 */
package com.obbedex.common.devicecaps.devicecapability.device;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;

import com.obbedex.common.devicecaps.devicecapability.CrashReportManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class DisplayInfo {

    private static JSONObject sDisplayInfo = null;

    /**
     * 获取显示设备信息
     * @param activity
     * @return
     */
    public static JSONObject getDisplayInfos(Activity activity){
        if (sDisplayInfo != null)
            return  sDisplayInfo;
        sDisplayInfo = new JSONObject();

        try {
            sDisplayInfo.put("Display",android.os.Build.DISPLAY);
        } catch (Exception e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        }

        Point size = new Point();
        // getRealSize needs API 17. On older devices the cached object holds only the Display key,
        // and later calls get that partial object.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
            activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        }else{
            return sDisplayInfo;
        }

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The diagonal comes from pixels divided by dpi on each axis; e.g. 1080/400 = 2.7 in and
        // 2340/400 = 5.85 in give sqrt(7.29 + 34.2225) ≈ 6.44 in.
        double ScreenInches = Math.sqrt( Math.pow(size.x/dm.xdpi,2) + Math.pow(size.y/dm.ydpi,2) );

        //获取安全区域
        if(SafeAreaHelper.updateCutoutRect(activity)){
            try {
                JSONArray SafeArea = new JSONArray();
                SafeArea.put(SafeAreaHelper.getPaddingTop());
                SafeArea.put(SafeAreaHelper.getPaddingRight());
                SafeArea.put(SafeAreaHelper.getPaddingButtom());
                SafeArea.put(SafeAreaHelper.getPaddingLeft());
                sDisplayInfo.put("CutoutRect",SafeArea);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            sDisplayInfo.put("Width",         size.x);
            sDisplayInfo.put("Height",        size.y);
            sDisplayInfo.put("Xdpi",          dm.xdpi);
            sDisplayInfo.put("Ydpi",          dm.ydpi);
            sDisplayInfo.put("ScreenInches",  ScreenInches);
        } catch (Exception e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        }

        return sDisplayInfo;
    }
}
