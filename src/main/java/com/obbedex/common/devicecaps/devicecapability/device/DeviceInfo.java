/*
 * Collects device details for a capability report. getDeviceInfo assembles one JSON object from
 * per-area helpers (CPU, memory, display, properties, storage, codecs, camera, ARCore, sensors,
 * features, Harmony), and the other public methods return single identifiers such as OAID, model,
 * Android ID and MAC address. Most failures are reported through CrashReportManager or printed,
 * and come back as empty or partial results rather than thrown. The MAC lookup reads the wlan0
 * sysfs file through a child process and falls back to enumerating network interfaces. The private
 * CPU helpers combine CPU part ids from /proc/cpuinfo with each core's cpuinfo_max_freq to build a
 * list of distinct maximum frequencies.
 */
package com.obbedex.common.devicecaps.devicecapability.device;

import android.app.Activity;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.jalvivel.foundation.bean.AppInfoData;
import com.obbedex.common.devicecaps.devicecapability.CrashReportManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统公共信息
 */
public class DeviceInfo {

    private static final String TAG = "DeviceInfo";

    // CPUInfo目录
    private static final String PATH_CPUINFO = "/proc/cpuinfo";

    /**
     * Returns the value currently held in AppInfoData.oaId; this method does no lookup of its own.
     */
    public static String getOAID() {
        return AppInfoData.oaId;
    }

    /**
     * 设备的型号 例如 Redmi 6 Pro
     *
     * @return
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取androidId
     *
     * @return
     */
    public static String getAndroidId(Activity activity) {
        // Starts as the empty string so that a failed Settings lookup returns "" instead of
        // throwing; the exception goes to CrashReportManager.
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        }
        Log.i(TAG, " androidId : " + androidId);
        return androidId;
    }

    public static String getGoogleAdvertisingId() {
        return "";
    }

    public static JSONObject getDeviceInfo(Activity activity) {
        JSONObject deviceObj = new JSONObject();

        // A single try covers every section, so an exception from any helper or put stops the
        // sections after it, and the object built so far is still returned. The Display,
        // MediaCodec, Ram and Harmony helpers return their own cached static objects, so this
        // object holds references to those shared instances.
        try {
            /**
             * cpuinfo信息
             */
            deviceObj.put("Cpu", CPUInfoHelper.getCPUInfos());

            /**
             * Mem信息
             */
            deviceObj.put("Ram", MemInfo.getMemInfos());

            /**
             * Display信息
             */
            deviceObj.put("Display", DisplayInfo.getDisplayInfos(activity));

            /**
             * 系统属性
             */
            deviceObj.put("Properties", SystemPropertyInfo.getProperties());

            /**
             * System.getProperty包含信息
             */
            deviceObj.put("SystemProperties", SystemPropertyInfo.getSystemProperties());

            /**
             * 磁盘信息
             */
            deviceObj.put("Storage", StorageInfo.getStorageInfos());

            // add storage for storageManager
            deviceObj.put("StorageManager", StorageManagerHelper.getStorageInfosByStorageManager(activity));

            /**
             * 支持的硬解码列表
             */
            deviceObj.put("MediaCodec", DeviceMediaCodecInfo.getSupportInfo());

            /**
             * 摄像头信息
             */
            deviceObj.put("Camera", CameraInfo.getCameraInfo(activity));

            /**
             * ar core 信息
             */
            deviceObj.put("ARCore", ARCoreInfo.getSupportInfo(activity));

            /**
             * 传感器 信息
             */
            deviceObj.put("Sensor", SensorFeatureInfo.getSensorList(activity));

            /**
             * Feature列表信息
             */
            deviceObj.put("Feature", SensorFeatureInfo.getFeatureInfo(activity));

            deviceObj.put("Harmony", HarmonyInfo.getHarmonyInfo(activity));
        } catch (Exception e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        }

        return deviceObj;
    }

    /**
     * 获取MAC地址（wifi设备地址）
     *
     * @return
     */
    public static String getMac() {
        String mac = "";
        java.lang.Process process = null;
        try {
            // Reads the wlan0 address from sysfs in a child process. Only the first line is kept,
            // trimmed, and the process is destroyed in finally whether or not reading succeeded.
            process = Runtime.getRuntime()
                .exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(
                process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    mac = line.trim();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        // An empty result (file missing, unreadable, or no output) falls back to enumerating
        // network interfaces; if that throws, the error is printed and mac stays empty.
        if (mac == null || "".equals(mac)) {
            try {
                mac = getMacAPI23();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mac;
    }

    /**
     * Android M（API=23）之后，获取MAC地址的方式<br/>
     * 通过NetworkInterface来获取MAC地址
     *
     * @return
     */
    private static String getMacAPI23() {
        Enumeration<NetworkInterface> interfaces = null;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        byte[] mac = null;
        String macStr = "";
        // Each interface overwrites macStr, and the loop stops at wlan0 only once it has an
        // address. If none matches, the value from the last interface enumerated is returned,
        // which is null when that interface has no hardware address.
        while (interfaces.hasMoreElements()) {
            NetworkInterface networkInterface = interfaces.nextElement();
            try {
                mac = networkInterface.getHardwareAddress();
                macStr = bytesToString(mac);
                if (macStr != null) {
                    if (networkInterface.getName().equals("wlan0")) {
                        break;
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return macStr;
    }

    /**
     * Formats each byte as two uppercase hex digits plus a colon, then drops the final colon; e.g.
     * {0x0A, 0x1B} gives "0A:1B". Null or empty input yields null, which getMacAPI23 treats as no
     * address.
     */
    private static String bytesToString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        for (byte b : bytes) {
            buf.append(String.format("%02X:", b));
        }
        if (buf.length() > 0) {
            buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
    }

    /**
     * 获取各核心的最大频率列表（去重）
     */
    private static JSONArray getValidMaxFreq() throws Exception {

        // With CPU part ids available, position i of the parts array is read as core i, and a part
        // already recorded is skipped so that each cluster is read once. A part is recorded only
        // when its frequency is new. Example: parts [0xd05, 0xd05, 0xd0d] with max freqs 1800000,
        // 1800000, 2400000 read cores 0 and 2 and yield [1800.0, 2400.0].
        JSONArray result = new JSONArray();

        String[] cpuParts = getCpuParts();

        List<Float> list = new ArrayList<>();

        if (cpuParts == null) {
            // Without part ids, every core up to availableProcessors() is read. Cores whose file
            // is missing give an empty string and are skipped, and equal frequencies are kept
            // once.
            int coreNum = Runtime.getRuntime().availableProcessors();
            for (int cpuIndex = 0; cpuIndex < coreNum; cpuIndex++) {
                String freq = getMaxCpuFreq(cpuIndex);

                if (TextUtils.isEmpty(freq)) {
                    continue;
                }

                // A non-numeric line makes parseFloat throw NumberFormatException, which leaves
                // this method through its throws clause.
                float f = Float.parseFloat(freq);
                if (!list.contains(f)) {
                    list.add(f);
                }
            }
        } else {
            List<String> tempList = new ArrayList<>();
            for (int index = 0; index < cpuParts.length; index++) {
                if (tempList.contains(cpuParts[index])) {
                    continue;
                }
                String freq = getMaxCpuFreq(index);

                if (TextUtils.isEmpty(freq)) {
                    continue;
                }

                float f = Float.parseFloat(freq);
                if (!list.contains(f)) {
                    list.add(f);
                    tempList.add(cpuParts[index]);
                }
            }
        }
        if (list.size() <= 0) {
            return result;
        }

        for (int i = 0; i < list.size(); i++) {
            // cpuinfo_max_freq is in kHz, so dividing by 1000 gives MHz as a float; e.g. 2841600
            // becomes 2841.6.
            result.put(list.get(i) / 1000);
        }

        return result;
    }

    /**
     * 获取单核最大频率
     *
     * @return
     */
    private static String getMaxCpuFreq(int coreNum) {
        // Reads the first line of the core's cpuinfo_max_freq. A missing file or read error is
        // reported and "" is returned; a null from an empty file is treated the same way by the
        // caller's TextUtils.isEmpty check.
        String result = "";
        try {
            String path = "/sys/devices/system/cpu/cpu" + coreNum + "/cpufreq/cpuinfo_max_freq";
            RandomAccessFile randomAccessFile = new RandomAccessFile(path, "r");
            result = randomAccessFile.readLine();
            randomAccessFile.close();
        } catch (FileNotFoundException e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        } catch (IOException e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        }
        return result;
    }

    /**
     * 获取cpu part列表
     *
     * @return cpu part列表
     */
    private static String[] getCpuParts() {
        // getFileContent returns "" on failure, so an unreadable cpuinfo simply yields no matches.
        String content = getFileContent(PATH_CPUINFO);

        // Matches lines like "CPU part : 0xd05" in any case and captures the hex id. The array
        // keeps matches in file order, and getValidMaxFreq treats position i as core i.
        String regex = "CPU\\s*part\\s*:\\s*(0x\\w+)";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(content);

        List<String> list = new ArrayList<>();
        while (matcher.find()) {
            list.add(matcher.group(1));
        }

        // Null rather than an empty array signals that no part ids were found, which sends
        // getValidMaxFreq down its availableProcessors branch.
        if (list.size() <= 0) {
            return null;
        }

        String[] result = new String[list.size()];
        return list.toArray(result);
    }

    /**
     * @param fileName 文件名
     * @return 用String形式输出此文件内容
     */
    private static String getFileContent(String fileName) {
        StringBuilder sb = new StringBuilder();

        try {
            RandomAccessFile raf = new RandomAccessFile(fileName, "r");
            // Reads 2048-byte chunks until read returns -1 (0xffffffff is -1 as an int literal). A
            // missing file gives "", and on an I/O error the text gathered so far is returned.
            byte[] buf = new byte[2048];
            int len = 0;
            while (0xffffffff != (len = raf.read(buf, 0, 2048))) {
                sb.append(new String(buf, 0, len));
            }
            raf.close();
        } catch (FileNotFoundException e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        } catch (IOException e) {
            CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
        }

        return sb.toString();
    }
}
