/*
 * Reports total and available bytes for the data partition and, when mounted, the primary external
 * storage, as a JSON array of objects holding totalSize and availSize. Index 0 holds the data
 * partition; index 1 exists only if external storage was mounted on the first call, because the
 * array is cached in a static field and returned unchanged afterwards.
 */
package com.obbedex.common.devicecaps.devicecapability.device;

import android.os.Environment;
import android.os.StatFs;

import com.obbedex.common.devicecaps.devicecapability.CrashReportManager;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class StorageInfo {
    private static JSONArray sStorageInfoObj;

    public static JSONArray getStorageInfos() {
        if (sStorageInfoObj != null) {
            return sStorageInfoObj;
        }
        sStorageInfoObj = new JSONArray();

        File rootFile = Environment.getDataDirectory();
        //获取手机存储信息
        StatFs rootStat = new StatFs(rootFile.getPath());
        long rootBlockSize = rootStat.getBlockSize();
        long totalBlocks = rootStat.getBlockCount();
        long availableBlocks = rootStat.getAvailableBlocks();
        // Bytes are block size times block count in long arithmetic: 4096-byte blocks times
        // 1,000,000 blocks gives 4,096,000,000, which would not fit in an int.
        long totalRoot = rootBlockSize * totalBlocks;
        long availRoot = rootBlockSize * availableBlocks;
        JSONObject sysObj = new JSONObject();
        try {
            sysObj.put("totalSize", totalRoot);
            sysObj.put("availSize", availRoot);
        } catch (Exception e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        }
        sStorageInfoObj.put(sysObj);
        // Only the MEDIA_MOUNTED state counts; read-only or removed storage adds no second entry.
        boolean storageAvailable = Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED);
        if (storageAvailable) {
            //获取SD卡存储信息
            File sdcardFile = Environment.getExternalStorageDirectory();
            StatFs sdStat = new StatFs(sdcardFile.getPath());
            long sdBlockSize = sdStat.getBlockSize();
            long sdTotalBlocks = sdStat.getBlockCount();
            long sdAvailableBlocks = sdStat.getAvailableBlocks();
            long totalSD = sdBlockSize * sdTotalBlocks;
            long availSD = sdBlockSize * sdAvailableBlocks;
            JSONObject sdObj = new JSONObject();
            try {
                sdObj.put("totalSize", totalSD);
                sdObj.put("availSize", availSD);
            } catch (Exception e) {
                CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
            }
            sStorageInfoObj.put(sdObj);
        }
        return sStorageInfoObj;
    }
}
