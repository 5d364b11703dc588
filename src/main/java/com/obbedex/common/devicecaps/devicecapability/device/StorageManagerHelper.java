/*
 * Adds up storage across the device's volumes through hidden StorageManager methods reached by
 * reflection, and caches one JSON object with totalSize, availSize and, on API 23 and later,
 * systemSize inside a static array. Below API 23 it sums each volume's total and usable space.
 * From API 23 it walks the volume objects, reads their public type field and counts only types 1
 * and 0; for type 1 the size comes from getTotalSize or getPrimaryStorageSize when that gives a
 * positive number. Failures go to CrashReportManager. getUnit formats a byte count for display.
 */
package com.obbedex.common.devicecaps.devicecapability.device;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import com.obbedex.common.devicecaps.devicecapability.CrashReportManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class StorageManagerHelper {
    private static final String TAG = StorageManagerHelper.class.getSimpleName();
    /**
     * Set on the first call and then returned as-is; if that call throws before its put, every
     * later call gets the same empty array.
     */
    private static JSONArray sStorageInfoObj;
    /**
     * One unit per division by the base in getUnit; index 4 is the furthest it can reach.
     */
    private static String[] units = {"B", "KB", "MB", "GB",
            "TB"};
    public static JSONArray getStorageInfosByStorageManager(Context context) {
        if (sStorageInfoObj != null) {
            return sStorageInfoObj;
        }
        sStorageInfoObj = new JSONArray();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try{
                StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                // getVolumeList is hidden and reached by reflection; getPathFile is looked up once
                // on the first volume's class and reused for the rest.
                StorageVolume[] volumes = (StorageVolume[]) StorageManager.class.getDeclaredMethod("getVolumeList").invoke(storageManager);
                long totalSize=0;
                long totalAvailSize=0;
                if (volumes!=null) {
                    Method getPathFile = null;
                    for (StorageVolume volume : volumes) {
                        if (getPathFile == null) {
                            getPathFile = volume.getClass().getDeclaredMethod("getPathFile");
                        }
                        File file = (File) getPathFile.invoke(volume);
                        totalSize += file.getTotalSpace();
                        totalAvailSize += file.getUsableSpace();

                    }
                }
                JSONObject sysObj = new JSONObject();
                try {
                    sysObj.put("totalSize", totalSize);
                    sysObj.put("availSize", totalAvailSize);
                } catch (Exception e) {
                    CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
                }
                sStorageInfoObj.put(sysObj);
            }catch (Exception e){
                CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
            }

        } else {
            try {
                long totalSysSize = 0, totalSize = 0;
                long totalUsedSize = 0;
                StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                // getVolumes returns the framework's volume objects as plain Objects, so each
                // field and method on them is reached by name.
                List<Object> storageVolumes = (List<Object>) StorageManager.class.getDeclaredMethod("getVolumes").invoke(storageManager);
                for (Object obj : storageVolumes) {
                    Field typeField = obj.getClass().getField("type");
                    int type = typeField.getInt(obj);
                    Log.d(TAG, "type: " + type);
                    if (type == 1) {
                        long size = 0;
                        // At O and above, the size comes from StorageStatsManager. From N_MR1 up
                        // to O it comes from getPrimaryStorageSize. Below N_MR1 it stays 0 (a
                        // failed lookup at O gives -1), and the file's total space is used instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            String fsUuid = (String) obj.getClass().getDeclaredMethod("getFsUuid").invoke(obj);
                            size = getTotalSize(context, fsUuid);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            size = (long) StorageManager.class.getMethod("getPrimaryStorageSize").invoke(storageManager);
                        }
                        Method isMountedReadable = obj.getClass().getDeclaredMethod("isMountedReadable");
                        if ((boolean) isMountedReadable.invoke(obj)) {
                            Method getPath = obj.getClass().getDeclaredMethod("getPath");
                            File file = (File) getPath.invoke(obj);
                            if (size <= 0) {
                                size = file.getTotalSpace();
                            }
                            // systemSize is the part of the reported size that the mounted file
                            // system does not show; it is assigned rather than added, so it holds
                            // the value for the last readable type 1 volume. Example: size 128 GB,
                            // file total 110 GB and free 40 GB give systemSize 18 GB, used 88 GB
                            // and total 128 GB.
                            totalSysSize = size - file.getTotalSpace();
                            totalUsedSize += (size - file.getFreeSpace());
                            totalSize += size;

                        }
                    } else if (type == 0) {
                        Method isMountedReadable = obj.getClass().getDeclaredMethod("isMountedReadable");
                        if ((boolean) isMountedReadable.invoke(obj)) {
                            Method getPath = obj.getClass().getDeclaredMethod("getPath");
                            File file = (File) getPath.invoke(obj);
                            // Type 0 volumes add only what their own file system reports, with no
                            // system share.
                            totalUsedSize += (file.getTotalSpace() - file.getFreeSpace());
                            totalSize += file.getTotalSpace();
                        }
                    }
                }
                JSONObject sysObj = new JSONObject();
                try {
                    sysObj.put("totalSize", totalSize);
                    // Available space is derived as total minus used; in the example above that is
                    // 128 - 88 = 40 GB.
                    sysObj.put("availSize", totalSize - totalUsedSize);
                    sysObj.put("systemSize", totalSysSize);
                } catch (Exception e) {
                    CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
                }
                sStorageInfoObj.put(sysObj);
            } catch (SecurityException e) {
                Log.d(TAG, "Permission d：permission.PACKAGE_USAGE_STATS");
                CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
            } catch (Exception e1) {
                CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e1);
            }
        }
        return sStorageInfoObj;
    }

    public static String getUnit(float size, float baseUnit) {
        float temp = size;
        int index = 0;
        // Divides while the value is strictly above the base, at most four times: 1536 with base
        // 1024 becomes 1.5 and gives " 1.50 KB ", while exactly 1024 stays " 1024.00 B ". The
        // number uses the default locale's decimal separator and the string keeps a space on each
        // side.
        while (temp > baseUnit && index < 4) {
            temp = temp / baseUnit;
            index++;
        }

        return String.format(Locale.getDefault(), " %.2f %s ", temp, units[index]);
    }

    public static long getTotalSize(Context context, String fsUuid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // A null fsUuid selects the default internal volume; a malformed one makes
                // UUID.fromString throw IllegalArgumentException, which is not in the catch list
                // and reaches the caller.
                UUID id = fsUuid == null ? StorageManager.UUID_DEFAULT : UUID.fromString(fsUuid);
                StorageStatsManager stats = context.getSystemService(StorageStatsManager.class);
                return stats.getTotalBytes(id);
            } catch (NoSuchFieldError | NoClassDefFoundError | NullPointerException
                    | IOException e) {
                e.printStackTrace();
            }
        }
        // -1 means no size, either below API 26 or after one of the caught errors; the caller then
        // uses the file's total space.
        return -1;

    }
}
