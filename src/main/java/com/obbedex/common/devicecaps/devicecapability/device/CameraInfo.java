/*
 * Describes each camera as JSON keyed by camera id and keeps the object in a static field after
 * the first call. From Lollipop on, camera2 supplies each camera's facing, its JPEG output sizes
 * and a string dump of every characteristic. Older releases use the legacy Camera API and record
 * facing, orientation and, from API 17, whether the shutter sound can be disabled. Exceptions are
 * reported to CrashReportManager.
 */
package com.obbedex.common.devicecaps.devicecapability.device;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;

import com.obbedex.common.devicecaps.devicecapability.CrashReportManager;
import com.obbedex.common.devicecaps.devicecapability.utils.StringUtil;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:相机信息
 */
public class CameraInfo {
    private static JSONObject sCameraInfoObj;

    public static JSONObject getCameraInfo(Context context) {
        // Later calls return the first result, even if cameras are attached or removed afterwards.
        if (sCameraInfoObj != null) {
            return sCameraInfoObj;
        }

        sCameraInfoObj = new JSONObject();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CameraManager cm = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                // The whole loop shares one try block. An exception for one camera therefore skips
                // it and every camera after it, while entries already added stay in the cached
                // object.
                for (String cameraId : cm.getCameraIdList()) {
                    CameraCharacteristics cc = cm.getCameraCharacteristics(cameraId);
                    JSONObject camera = new JSONObject();

                    //lens
                    Integer lensFacing = cc.get(CameraCharacteristics.LENS_FACING);
                    // lensFacing is unboxed in each comparison. A null value throws here, is
                    // reported, and leaves "facing" unset while the camera is still processed.
                    try {
                        if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                            camera.put("facing", "LENS_FACING_FRONT");
                        } else if (lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                            camera.put("facing", "LENS_FACING_BACK");
                        } else if (lensFacing == CameraCharacteristics.LENS_FACING_EXTERNAL) {
                            camera.put("facing", "LENS_FACING_EXTERNAL");
                        } else {
                            camera.put("facing", "unknown");
                        }
                    } catch (Exception e) {
                        CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
                    }

                    //Support Size
                    StreamConfigurationMap map = cc.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    // Only JPEG output sizes are listed, each as an object with "Width" and
                    // "Height". A null result leaves out the "SupportSize" key.
                    Size[] jpegs = map.getOutputSizes(ImageFormat.JPEG);
                    if (jpegs != null) {
                        JSONArray jsonArray = new JSONArray();

                        for (Size size : jpegs) {
                            JSONObject jsonSize = new JSONObject();
                            try {
                                jsonSize.put("Width", size.getWidth());
                                jsonSize.put("Height", size.getHeight());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            jsonArray.put(jsonSize);
                        }

                        try {
                            camera.put("SupportSize", jsonArray);
                        } catch (Exception e) {
                            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
                        }
                    }

                    //Characteristics
                    JSONObject characteristics = new JSONObject();

                    // Every characteristic key is written under its formatted name. Array.get
                    // boxes primitive elements, so int[] and float[] values are handled alike. For
                    // example, an int[] {0, 1} becomes ["0","1"], and any non-array value becomes
                    // a single string.
                    for (CameraCharacteristics.Key key : cc.getKeys()) {
                        Object value = cc.get(key);
                        if (value.getClass().isArray()) {
                            int arrayLength = Array.getLength(value);

                            JSONArray values = new JSONArray();
                            for (int index = 0; index < arrayLength; ++index) {
                                values.put(Array.get(value, index).toString());
                            }

                            try {
                                characteristics.put(StringUtil.formatStringKey(key.getName()), values);
                            } catch (Exception e) {
                                CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
                            }
                        } else {
                            try {
                                characteristics.put(StringUtil.formatStringKey(key.getName()), value.toString());
                            } catch (Exception e) {
                                CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
                            }
                        }
                    }

                    try {
                        camera.put("Characteristics", characteristics);
                    } catch (Exception e) {
                        CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
                    }

                    try {
                        // Camera2 entries are keyed by the string camera id the manager returned.
                        sCameraInfoObj.put(cameraId, camera);
                    } catch (Exception e) {
                        CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
                    }
                }
            } catch (Exception e) {
                CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
            }
        } else {
            // One CameraInfo instance is reused and overwritten by each getCameraInfo call. Its
            // fields are copied into JSON before the next index is read.
            Camera.CameraInfo camera = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, camera);

                JSONObject cameraObj = new JSONObject();
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        cameraObj.put("canDisableShutterSound", camera.canDisableShutterSound);
                    }

                    // Any facing other than back is recorded as front.
                    cameraObj.put("facing", (camera.facing == Camera.CameraInfo.CAMERA_FACING_BACK) ? "CAMERA_FACING_BACK" : "CAMERA_FACING_FRONT");
                    cameraObj.put("orientation", camera.orientation);
                } catch (Exception e) {
                    CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
                }

                try {
                    // Legacy entries are keyed by camera index as a string, "0", "1" and so on.
                    sCameraInfoObj.put(String.valueOf(i), cameraObj);
                } catch (Exception e) {
                    CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
                }
            }
        }

        return sCameraInfoObj;
    }
}
