/*
 * Decides whether the screen has a notch and, if it does, reports a height equal to the system
 * status bar height in pixels. hasNotchScreen tries its checks in order and stops at the first
 * true. The first check is the platform cutout API on Android P and later, then a system property
 * read by reflection, two vendor utility classes called by reflection, and one package-manager
 * feature flag. Every check reads the static Activity set by onCreate, so onCreate must run before
 * any query. Reflection and lookup failures are logged and count as no notch.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Window;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class NotchHelper
{
    private static Activity mActivity;
    /**
     * Feature flag passed to isFeatureSupport in hasNotchAtVivo.
     */
    private static final int VIVO_NOTCH = 0x00000020;

    /**
     * Reads an integer system property by calling the hidden
     * android.os.SystemProperties.getInt(key, 0) through reflection. This happens only when
     * Build.MANUFACTURER equals the string checked below. On any other device, or if reflection
     * fails, the result is 0.
     */
    public static int getInt(String key) {
        int result = 0;
        try {
            if ("Xiaomi".equals(Build.MANUFACTURER))
            {
                // xiaomi
                ClassLoader classLoader = mActivity.getClassLoader();
                Class<?> SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                //参数类型
                Class<?>[] paramTypes= new Class[2];
                paramTypes[0]= String.class;
                paramTypes[1]= int.class;
                Method getIntMethod = SystemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params = new Object[2];
                params[0] = key;
                params[1] = 0;
                // getInt is static, so the Class object passed as the receiver is ignored. The
                // default 0 is returned when the property is absent.
                result = (Integer) getIntMethod.invoke(SystemProperties,params);
            }
        } catch (ClassNotFoundException e){
            e.printStackTrace();
        }catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (IllegalAccessException e) {
            e.printStackTrace();
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        }catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The result is the status bar height, not a measured cutout size. It is 0 when no notch is
     * found or when any check throws.
     */
    public static int getNotchHeight() {
        int height = 0;
        try {
            if (hasNotchScreen())
            {
                height = getStatusBarHeight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    public static int getStatusBarHeight()
    {
        int resultHeight = 0;
        try {
            // Looks up the framework dimension status_bar_height by name. An id of 0 means it was
            // not found, and the height stays 0.
            int resourceId=mActivity.getResources().getIdentifier("status_bar_height","dimen","android");
            if(resourceId > 0)
            {
                resultHeight=mActivity.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultHeight;
    }

    public static boolean hasNotchAtOPPO()
    {
        boolean isHave = false;
        try {
            // Returns true only if the package manager reports this named system feature. Devices
            // that don't declare it report false.
            isHave = mActivity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHave;
    }

    /*
     Android P及以上：通过DisplayCutout判断是否有刘海
     */
    public static boolean isAndroidP() {
        boolean ret = false;
        try {
            int SDK_INT = android.os.Build.VERSION.SDK_INT;
            if (SDK_INT >= Build.VERSION_CODES.P) {
                Window window = mActivity.getWindow();
                if (window != null) {
                    if (window.getDecorView() != null) {
                        if (window.getDecorView().getRootWindowInsets() != null) {
                            DisplayCutout displayCutout = window.getDecorView().getRootWindowInsets().getDisplayCutout();
                            if (displayCutout != null) {
                                List<Rect> rects = displayCutout.getBoundingRects();
                                if (rects != null && rects.size() > 0) {
                                    ret = true;
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Because of the return inside finally, every exception, including unchecked ones, is logged
     * and then replaced by the default false.
     */
    public static boolean hasNotchAtHuawei() {
        boolean ret = false;
        try {
            ClassLoader cl = mActivity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        }catch (ClassNotFoundException e) {
            Log.e("GameLog", "hasNotchAtHuawei ClassNotFoundException");
        }catch (NoSuchMethodException e) {
            Log.e("GameLog", "hasNotchAtHuawei NoSuchMethodException");
        }catch (Exception e) {
            Log.e("GameLog", "hasNotchAtHuawei Exception");
        }finally {
            return ret;
        }
    }

    public static boolean hasNotchAtVivo() {
        boolean ret = false;
        try {
            ClassLoader cl = mActivity.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport",int.class);
            // Passes VIVO_NOTCH to the static isFeatureSupport method. As in hasNotchAtHuawei, the
            // return in finally turns any failure into false.
            ret = (boolean) get.invoke(ftFeature,VIVO_NOTCH);
        }catch (ClassNotFoundException e) {
            Log.e("GameLog", "hasNotchAtVivo ClassNotFoundException");
        }catch (NoSuchMethodException e) {
            Log.e("GameLog", "hasNotchAtVivo NoSuchMethodException");
        }catch (Exception e) {
            Log.e("GameLog", "hasNotchAtVivo Exception");
        }finally {
            return ret;
        }
    }

    /**
     * To check the given device notch screen or not
     *
     * @return
     */
    public static boolean hasNotchScreen() {
        // Evaluated left to right, so later checks run only when the earlier ones return false.
        // The property counts only when it is exactly 1.
        return isAndroidP() || getInt("ro.miui.notch") == 1 || hasNotchAtHuawei() || hasNotchAtOPPO() || hasNotchAtVivo();
    }

    public static void onCreate(Activity activity) {
        mActivity = activity;
    }
}
