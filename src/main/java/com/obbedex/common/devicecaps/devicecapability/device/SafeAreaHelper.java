/*
 * Works out how far a display cutout reaches into an activity's window and keeps the result in a
 * shared static array that the four padding getters read. updateCutoutRect asks the platform
 * DisplayCutout by reflection on API 28 and later. If that gives nothing, it tries a fixed chain
 * of vendor checks, each pairing a hasCutoutInScreen_ test with its getCutoutSize_ reader. Vendor
 * data comes from hidden classes, system properties, a secure setting or internal resources, and
 * each lookup failure becomes false or null. Every producer fills only the first slot, so right,
 * bottom and left padding are 0.
 */
package com.obbedex.common.devicecaps.devicecapability.device;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <p> 描述：手机刘海区域 <p/>
 *
 */

public class SafeAreaHelper {
    private static final String TAG = "SafeAreaHelper";
    /**
     * Shared result of updateCutoutRect in pixels, ordered [top, right, bottom, left]; null until
     * some lookup succeeds.
     */
    private static float[] cutoutRect;//[top,right,bottom,left]

    private static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;  //是否有凹口
    private static final float CUTOUT_VIVO_HEIGHT_DP = 27f;

    /**
     * Precondition for all four getters: updateCutoutRect must have returned true, otherwise
     * cutoutRect is null and the array read throws NullPointerException.
     */
    public static float getPaddingTop() {
        return cutoutRect[0];
    }
    public static float getPaddingButtom() {
        return cutoutRect[2];
    }
    public static float getPaddingLeft() {
        return cutoutRect[3];
    }
    public static float getPaddingRight() {
        return cutoutRect[1];
    }

    /**
     * 更新刘海区信息。
     * @return true，表示有刘海区。
     */
    public static boolean updateCutoutRect(Activity act) {
        if (act == null)
            return false;
        // On API 28 and later the field is overwritten on each call, with null when no cutout is
        // found, so the vendor chain below runs again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cutoutRect = getCutoutSize_Google(act);
        }
        // Below API 28 the field is never reset, so once a vendor reader has stored an array,
        // later calls skip the chain and keep the old value. The first vendor whose check passes
        // decides, and its reader can still return null.
        if (cutoutRect==null){
            if (hasCutoutInScreen_HW(act)){
                cutoutRect = getCutoutSize_HW(act);
            }else if (hasCutoutInScreen_OPPO(act)){
                cutoutRect = getCutoutSize_OPPO(act);
            }else if (hasCutoutInScreen_VIVO(act)){
                cutoutRect = getCutoutSize_VIVO(act);
            }else if (hasCutoutInScreen_MI(act)){
                cutoutRect = getCutoutSize_MI(act);
            }else if (hasCutoutInScreen_Lenovo(act)){
                cutoutRect = getCutoutSize_Lenovo(act);
            }
        }

        return cutoutRect != null;
    }

    /**
     * Picks the inset on the side where the cutout sits for the current rotation (top at
     * ROTATION_0, left at 90, bottom at 180, right otherwise) and reports it as top padding.
     * getRootWindowInsets gives null while the decor view is not attached, and a null
     * DisplayCutout means no cutout; the first case throws inside the try and is caught, and both
     * end in null.
     */
    private static float[] getCutoutSize_Google(Activity act) {
        int rotation = act.getWindowManager().getDefaultDisplay().getRotation();
        WindowInsets windowInsets = act.getWindow().getDecorView().getRootWindowInsets();
        try {
            Method getDisplayCutoutMethod =
                    windowInsets.getClass().getMethod("getDisplayCutout");
            Object displayCutout = getDisplayCutoutMethod.invoke(windowInsets);
            if (displayCutout != null) {
                Method getSafeInsetTopMethod =
                        displayCutout.getClass().getMethod("getSafeInsetTop");
                Method getSafeInsetBottomMethod =
                        displayCutout.getClass().getMethod("getSafeInsetBottom");
                Method getSafeInsetLeftMethod =
                        displayCutout.getClass().getMethod("getSafeInsetLeft");
                Method getSafeInsetRightMethod =
                        displayCutout.getClass().getMethod("getSafeInsetRight");
                Object objTop = getSafeInsetTopMethod.invoke(displayCutout);
                Object objBottom = getSafeInsetBottomMethod.invoke(displayCutout);
                Object objLeft = getSafeInsetLeftMethod.invoke(displayCutout);
                Object objRight = getSafeInsetRightMethod.invoke(displayCutout);
                if (objTop != null &&
                        objBottom != null &&
                        objLeft != null &&
                        objRight != null) {
                    int heightCutout;
                    if (rotation == Surface.ROTATION_0) {
                        heightCutout = (int) objTop;
                    } else if (rotation == Surface.ROTATION_90) {
                        heightCutout = (int) objLeft;
                    } else if (rotation  == Surface.ROTATION_180) {
                        heightCutout = (int) objBottom;
                    } else {
                        heightCutout = (int) objRight;
                    }

                    return new float[]{heightCutout * 1f, 0, 0, 0};
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;

    }

    /**
     * 判断华为刘海屏是否开启了显示刘海
     *
     * @param act
     * @return true，表示已开启刘海
     */
    private static boolean hasCutoutInScreen_HW(Activity act) {
        boolean ret = false;
        // Any failure, such as the class not existing on this device, leaves ret false. The class
        // object is passed as the receiver, which works only if the method is static; otherwise
        // invoke throws and the result stays false.
        try {
            ClassLoader classLoader = act.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean)get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 获取华为设备的刘海高度。
     *
     * @return [height, 0, 0, 0]
     */
    private static float[] getCutoutSize_HW(Activity act) {
        int[] ret = null;
        try {
            ClassLoader classLoader = act.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        // getNotchSize must yield at least two values; index 1 is taken as the height, and a
        // shorter array or a failed call gives null.
        if (ret==null||ret.length<2) {
            return null;
        }
        int height = ret[1];//index0为宽
        int minPixels = getMinPixels(act);
        // When the window's shorter side is 720 pixels, a height above 80 is scaled to two thirds
        // by integer division: 90 becomes 90 / 3 * 2 = 60, and 100 becomes 33 * 2 = 66.
        // getMinPixels returns 0 before layout, so the scaling is skipped then.
        if (height > 80 && minPixels == 720) {
            //此处取2/3
            height = height / 3 * 2;
        }

        return new float[]{height * 1f, 0, 0, 0};
    }

    /**
     * 判断OPPO刘海屏是否开启显示
     *
     * @param act
     * @return true 表示已开启刘海。
     */
    private static boolean hasCutoutInScreen_OPPO(Activity act) {
        // The system feature alone is not enough: the cutout counts only when
        // isShouldNonImmersiveAdjust_OPPO does not report true for this package.
        boolean ret = act.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        if (ret){
            return !isShouldNonImmersiveAdjust_OPPO(act.getPackageName());
        }
        return ret;
    }
    private static boolean isShouldNonImmersiveAdjust_OPPO(String  packageName){
        Object result = null;
        try {
            Class<?> clazz = Class.forName("com.color.util.ColorDisplayCompatUtils");
            Object colorSourceUtils = clazz.getMethod("getInstance").invoke(null);
            result = clazz.getMethod("shouldNonImmersiveAdjustForPkg", packageName.getClass()).invoke(colorSourceUtils, packageName);
        } catch (Exception e){
        }
        // A reflection failure or a null result counts as false; the result's text is compared
        // ignoring case, so a Boolean true and the string TRUE both match.
        return (result != null && "true".equalsIgnoreCase(result.toString()));
    }

    /**
     * 获取OPPO设备的刘海高度。
     *
     * @param act
     * @return [height, 0, 0, 0]
     */
    private static float[] getCutoutSize_OPPO(Activity act) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object prop = c.newInstance();
            Method get = c.getMethod("get", new Class<?>[]{String.class});
            String prop_ver =(String) get.invoke(prop, "ro.oppo.screen.heteromorphism");
            if(!TextUtils.isEmpty(prop_ver)){
                String[] arr = prop_ver.split(",");
                if(arr.length > 0){
                    // Only the last comma-separated field is read as the height: a value of the
                    // form x,y,80 gives [80, 0, 0, 0]. A non-numeric last field throws
                    // NumberFormatException, which is caught and yields null.
                    return new float[]{Integer.valueOf(arr[arr.length-1]) * 1f, 0, 0, 0};
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 判断vivo刘海屏是否开启了显示刘海
     *
     * @param act
     * @return true，表示已开启刘海
     */
    private static boolean hasCutoutInScreen_VIVO(Activity act){
        boolean ret = false;
        try {
            ClassLoader classLoader = act.getClassLoader();
            Class Util = classLoader.loadClass("android.util.FtFeature");
            Method get = Util.getMethod("isFeatureSupport", int.class);
            // Support for the feature id is not enough on its own; the result then comes from
            // isFullScreenOpen_VIVO, and any failure leaves false.
            ret = (boolean) get.invoke(Util, NOTCH_IN_SCREEN_VOIO);
            if (ret){
                return isFullScreenOpen_VIVO(act);
            }
        } catch (Exception e) {
        }
        return ret;
    }

    private static boolean isFullScreenOpen_VIVO(Activity act) {
        boolean ret = false;
        try {
            String settingValue = Settings.Secure.getString(act.getContentResolver(), "full_screen_app_modified_by_user");
            Log.i("fullScreenSetting",settingValue);
            String packageName = act.getPackageName();
            //取包名之后的设置值，为2表示开启
            if (!TextUtils.isEmpty(settingValue) && settingValue.contains(packageName)) {
                // Reads the single character after a one-character separator that follows the
                // first occurrence of the package name: for a setting containing com.a.b:2 and
                // package com.a.b, startIndex lands on the 2 and the method returns true. A name
                // at the very end of the string makes substring throw, which is caught and yields
                // false.
                int startIndex = settingValue.indexOf(packageName) + packageName.length() + 1;
                return "2".equals(settingValue.substring(startIndex, startIndex + 1));
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 高度为27dp
     *
     * @param act
     * @return [height, 0, 0, 0]
     */
    private static float[] getCutoutSize_VIVO(Activity act) {
        return new float[]{dp2px(act, CUTOUT_VIVO_HEIGHT_DP), 0, 0, 0};
    }

    /**
     * 是否为MI刘海设备
     *
     * @param act
     * @return true，表示刘海。
     */
    private static boolean hasCutoutInScreen_MI(Activity act) {
        String result = "";
        int ret = 0;
        try {
            final Class<?> c = Class.forName("android.os.SystemProperties");
            final Object prop = c.newInstance();
            final Method get = c.getMethod("get", new Class<?>[]{String.class});
            // Only a property that parses to exactly 1 counts; an empty value returns false at
            // once, and a non-numeric one is caught with ret still 0.
            result = (String) get.invoke(prop, "ro.miui.notch");
            if (TextUtils.isEmpty(result)) {
                return false;
            }
            ret = Integer.parseInt(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret == 1;
    }

    private static float[] getCutoutSize_MI(Activity act){
        float[] ret = null;
        int resourceId = act.getResources().getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            ret = new float[]{act.getResources().getDimensionPixelSize(resourceId) * 1f, 0, 0, 0};
        } else if (getMaxPixels(act) == 2244) {
            ret = new float[]{85 * 1f, 0, 0, 0};
        } else {
            ret = new float[]{89 * 1f, 0, 0, 0};
        }
        return ret;
    }

    /**
     * 是否为Lenovo刘海设备
     *
     * @param act
     * @return true，表示刘海。
     */
    private static boolean hasCutoutInScreen_Lenovo(Activity act) {
        boolean ret = false;
        // The id of an internal boolean resource is read by reflection; -1 means it was not found,
        // and the result stays false.
        int id= getReflectField("com.android.internal.R$bool", "config_screen_has_notch");
        if (id != -1) {
            try {
                ret = act.getResources().getBoolean(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    private static float[] getCutoutSize_Lenovo(Activity act) {
        float[] ret = null;
        int id = getReflectField("com.android.internal.R$integer", "notch_h");
        if (id != -1) {
            try {
                int notch_h = act.getResources().getInteger(id);
                ret = new float[]{notch_h * 1f, 0, 0, 0};
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 获取指定字段
     *
     * @param className
     * @param fieldName
     * @return 取值，如果失败返回-1。
     */
    private static int getReflectField(String className, String fieldName) {
        // Returns the value of a public static int field; any failure, such as a missing class or
        // field, gives -1, so a field whose real value is -1 looks the same as a failure.
        int id = -1;
        try {
            Class<?> toCheckClass = Class.forName(className);
            Field field = toCheckClass.getField(fieldName);
            field.setAccessible(true);
            id = field.getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    private static float dp2px(Activity act, float dp) {
        float scale = act.getResources().getDisplayMetrics().density;
        // The 0.5 is added but the result stays a float: 27 dp at density 3 gives 27 * 3 + 0.5 =
        // 81.5.
        return dp * scale + 0.5f;
    }

    private static int getMinPixels(Activity act) {
        View decorView = act.getWindow().getDecorView();
        // The decor view reports a size of 0 until it has been laid out, so a call made too early
        // returns 0.
        int w = decorView.getWidth();
        int h = decorView.getHeight();
        return Math.min(w, h);
    }

    private static int getMaxPixels(Activity act) {
        View decorView = act.getWindow().getDecorView();
        int w = decorView.getWidth();
        int h = decorView.getHeight();
        return Math.max(w, h);
    }



}
