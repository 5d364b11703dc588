/*
 * Gathers CPU details into one JSON object, which getCPUInfos builds on its first call and keeps
 * in a static field. The details are a vendor string from /proc/cpuinfo and Build.HARDWARE, the
 * ABI read by reflection, the raw /proc/cpuinfo text, a recursive dump of /sys/devices/system/cpu,
 * the number of cpuN directories, and each core's maximum frequency. Each step reports its own
 * failure to CrashReportManager, so the other keys are still filled.
 */
package com.obbedex.common.devicecaps.devicecapability.device;

import android.os.Build;

import com.obbedex.common.devicecaps.devicecapability.CrashReportManager;
import com.obbedex.common.devicecaps.devicecapability.utils.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: CPU信息
 */
public class CPUInfoHelper {
    private static String PATH_CPU = "/sys/devices/system/cpu";
    private static final String TAG = "CPUInfoHelper";
    private static JSONObject sCPUInfosObj;

    /**
     * returns CPU info.
     */
    public static JSONObject getCPUInfos() {
        // Once built, the object is returned as is for the life of the process, and no file is
        // read again.
        if (sCPUInfosObj != null) {
            return sCPUInfosObj;
        }

        sCPUInfosObj = new JSONObject();

        try {
            sCPUInfosObj.put("Vendor", getCPUVendor());
            sCPUInfosObj.put("Arch", getCPUArch());
        } catch (Exception e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        }

        String cpuinfo = getFileContent(PATH_CPUINFO);

        File cpuInfoFile = new File(PATH_CPU);
        JSONObject jsonObject = getObjFromDir(cpuInfoFile);

        // coreCount sets how many frequency reads the loop below makes. A count of 0 gives an
        // empty CoresFreq array.
        int coreCount = getCPUCoresCount();

        try {
            sCPUInfosObj.put("CoreCount", coreCount);
            sCPUInfosObj.put("CPUInfo", cpuinfo);
            sCPUInfosObj.put("Files", jsonObject);
        } catch (Exception e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        }

        JSONArray freqs = new JSONArray();
        // Core i is read from directory cpu{i}, so cores are assumed to be numbered 0 to
        // coreCount-1. A core whose file cannot be opened adds an empty string.
        for (int i = 0; i < coreCount; i++) {
            String maxFreq = getMaxCpuFreq(i);
            freqs.put(maxFreq);
        }
        try {
            sCPUInfosObj.put("CoresFreq", freqs);
        } catch (Exception e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        }

        return sCPUInfosObj;
    }

    /**
     * Mirrors a directory as nested JSON, each entry keyed by its formatted name. A link maps to
     * "SymbolLink:" plus its canonical path. A subdirectory maps to a nested object built
     * recursively. Any other file maps to its text. Passing a plain file yields a one-key object.
     * Links are not followed, which keeps the recursion from cycling through linked directories.
     */
    public static JSONObject getObjFromDir(File cpuInfoFile) {
        JSONObject jsonObject = new JSONObject();
        if (cpuInfoFile.isDirectory()) {
            if (cpuInfoFile.listFiles() != null && cpuInfoFile.listFiles().length > 0) {
                File[] files = cpuInfoFile.listFiles();
                for (File file : files) {
                    // Defaults to true, so an entry whose canonical path cannot be resolved is
                    // recorded as a link and is not descended into.
                    boolean isSymLink = true;
                    try {
                        isSymLink = isSymbolicLink(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (isSymLink) {
                        try {
                            jsonObject.put(StringUtil.formatStringKey(file.getName()), "SymbolLink:" + file.getCanonicalPath());
                        } catch (Exception e) {
                            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
                        }
                    } else {
                        if (file.isDirectory()) {
                            JSONObject objFromDir = getObjFromDir(file);
                            try {
                                jsonObject.put(StringUtil.formatStringKey(file.getName()), objFromDir);
                            } catch (Exception e) {
                                CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
                            }
                        } else {
                            try {
                                jsonObject.put(StringUtil.formatStringKey(file.getName()), getFileContent(file.getAbsolutePath()));
                            } catch (Exception e) {
                                CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
                            }
                        }
                    }
                }
            }
        } else {
            try {
                jsonObject.put(StringUtil.formatStringKey(cpuInfoFile.getName()), getFileContent(cpuInfoFile.getAbsolutePath()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * A file counts as a link when its canonical and absolute paths differ. This also holds when
     * only a parent directory is a link.
     */
    private static boolean isSymbolicLink(File file) throws IOException {
        String canonicalPath = file.getCanonicalPath();
        String absolutePath = file.getAbsolutePath();
        return !absolutePath.equals(canonicalPath);
    }

    /**
     * Accepts "cpu" followed only by digits, such as cpu0 or cpu12, and rejects cpufreq and
     * cpuidle. A bare "cpu" also passes, because the digit loop never runs.
     */
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();

            if (!path.startsWith("cpu")) {
                return false;
            }

            for (int i = 3; i < path.length(); i++) {
                if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                    return false;
                }
            }

            return true;
        }
    };

    private static final String PATH_CPUINFO = "/proc/cpuinfo";

    private static int getCPUCoresCount() {
        // On API 10 and older the count is fixed at 1 without reading sysfs.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }

        int coreCount = 0;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(CPU_FILTER);
            // listFiles returns null when the directory cannot be listed. The resulting exception
            // is reported and the count stays 0.
            coreCount = files.length;
        } catch (Exception e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        }

        return coreCount;
    }

    private static String getMaxCpuFreq(int core) {
        String result = "";
        try {
            String path = "/sys/devices/system/cpu/cpu" + core + "/cpufreq/cpuinfo_max_freq";
            // Only the first line is kept. If the file is empty, readLine gives null in place of a
            // value.
            try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
                result = file.readLine();
            }
        } catch (Exception e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        }

        return result;
    }

    /**
     * Reads the whole file in 2048-byte chunks. If a read fails, whatever was read so far is
     * returned, so an unreadable file gives an empty string.
     */
    private static String getFileContent(String fileName) {
        StringBuilder content = new StringBuilder();
        byte[] buffer = new byte[2048];

        try (RandomAccessFile file = new RandomAccessFile(fileName, "r")) {
            while (true) {
                int read = file.read(buffer, 0, 2048);
                if (-1 == read) {
                    break;
                }

                content.append(new String(buffer, 0, read));
            }
        } catch (IOException e) {
        }

        return content.toString();
    }

    /**
     * Builds "line&hardware" from the first /proc/cpuinfo line containing "hardware" in any case,
     * plus Build.HARDWARE. If no such line exists, the result starts with "&". On an exception it
     * returns an empty string.
     */
    private static String getCPUVendor() {
        String vendor = "";
        try {
            String[] vendorParts = {"", ""};

            FileReader fr = new FileReader(PATH_CPUINFO);
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);

            StringBuilder cpuinfo = new StringBuilder();
            String line = "";

            while ((line = localBufferedReader.readLine()) != null) {
                cpuinfo.append(line).append("\n");

                if (line.toLowerCase().indexOf("hardware") != -1) {
                    vendorParts[0] = line;
                    break;
                }
            }

            vendorParts[1] = Build.HARDWARE;

            localBufferedReader.close();

            return vendorParts[0] + "&" + vendorParts[1];
        } catch (Exception e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        }

        return vendor;
    }

    private static String getCPUArch() {
        String arch = "";
        try {
            // SystemProperties is reached by reflection. Its static get ignores the receiver
            // argument and returns the default "" when ro.product.cpu.abi is unset.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", new Class[]{String.class, String.class});
            arch = (String) get.invoke(c, new Object[]{"ro.product.cpu.abi", ""});
        } catch (Exception e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        }

        return arch;
    }
}
