/*
 * Parses /proc/meminfo into a JSON object with one key per "Name: value" line. The object is
 * cached in a static field after the first call, so the file is read at most once.
 */
package com.obbedex.common.devicecaps.devicecapability.device;

import com.obbedex.common.devicecaps.devicecapability.CrashReportManager;
import com.obbedex.common.devicecaps.devicecapability.utils.StringUtil;

import java.io.BufferedReader;
import java.io.FileReader;

import org.json.JSONObject;

public class MemInfo {

    private static final String PATH_MEMINFO = "/proc/meminfo";
    private static JSONObject sMemInfoObj = null;

    /**
     * 获取mem信息
     * @return
     */
    public static JSONObject getMemInfos(){

        if(sMemInfoObj != null)
            return sMemInfoObj;

        // The cache is assigned before reading, so a failed read leaves a partial or empty object
        // that later calls return without retrying.
        sMemInfoObj = new JSONObject();

        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        try {
            fileReader = new FileReader(PATH_MEMINFO);
            bufferedReader = new BufferedReader(fileReader, 8192);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Splits on the colon. For "MemTotal:   3809260 kB" the key is
                // formatStringKey("MemTotal") and the value keeps its leading spaces and unit, "
                // 3809260 kB". Lines with no colon or nothing after it are skipped, and any text
                // after a second colon is dropped.
                String[] memInfoTuple = line.split("\\:");
                if (memInfoTuple.length < 2) {
                    continue;
                }

                String name = StringUtil.formatStringKey(memInfoTuple[0]);
                String value = memInfoTuple[1];
                try {
                    sMemInfoObj.put(name, value);
                } catch (Exception e) {
                    CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
                }
            }

            bufferedReader.close();
        } catch (Exception e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        }

        return sMemInfoObj;
    }

}
