/*
 * Builds and uploads the device capability report as a chain of asynchronous callbacks: run fires
 * the GL query and the device check, the check response starts collect, the device-info callback
 * merges extra fields and calls compress, and the gzip callback calls post. Each step either
 * starts the next one or records a problem with CrashReportManager and calls upload, which ends
 * the chain; the HTTP callbacks end it too. glInfo is the only state written by one callback and
 * read by another.
 */
package com.obbedex.common.devicecaps.devicecapability;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.obbedex.common.devicecaps.devicecapability.compress.GZipCompressTask;
import com.obbedex.common.devicecaps.devicecapability.compress.GZipCompressTaskListener;
import com.obbedex.common.devicecaps.devicecapability.device.DeviceInfo;
import com.obbedex.common.devicecaps.devicecapability.device.DeviceInfoTask;
import com.obbedex.common.devicecaps.devicecapability.device.DeviceInfoTaskListener;
import com.obbedex.common.devicecaps.devicecapability.gl.GLESInfoTask;
import com.obbedex.common.devicecaps.devicecapability.gl.GLESInfoTaskListener;
import com.obbedex.common.devicecaps.devicecapability.http.DeviceCheckHttpTask;
import com.obbedex.common.devicecaps.devicecapability.http.DeviceCheckHttpTaskListener;
import com.obbedex.common.devicecaps.devicecapability.vulkan.VulkanHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Runs on the UI thread: starts the GL info, sends the device check, collects the device info, adds the GL info (if
 * the GL surface has answered by then) and the Vulkan info, gzips the JSON and posts it to the upload URL. Failures
 * are reported through CrashReportManager, and the queued reports are sent at the end.
 */
public class DeviceCapabilityRunnable implements Runnable {
    private static final String TAG = DeviceCapabilityRunnable.class.getSimpleName();

    private final Activity activity;
    /**
     * The caller's request, a JSON object such as {"isLocal":0,"type":"1"}.
     */
    private final String request;
    /**
     * Written by the GL callback, possibly on another thread, and read when the device info is
     * built; volatile makes the write visible there. If the GL answer comes after that point, the
     * report has no GL entry.
     */
    private volatile JSONObject glInfo;

    public DeviceCapabilityRunnable(Activity activity, String request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        // Started before the device check so it runs while the check request is in flight; nothing
        // waits for it.
        GLESInfoTask.applyGLInfo(activity, new GLESInfoTaskListener() {
            @Override
            public void applyCallback(JSONObject json) {
                glInfo = json;
            }
        });
        // Body of the device check: identifiers read from CrashReportManager's static fields.
        Map<String, String> device = new HashMap<>();
        device.put("model", CrashReportManager.Model);
        device.put("androidid", CrashReportManager.AndroidId);
        device.put("mac", CrashReportManager.MAC);
        device.put("version", CrashReportManager.Version);
        DeviceCheckHttpTask checkTask = new DeviceCheckHttpTask();
        checkTask.setDeviceCheckHttpTaskListener(new DeviceCheckHttpTaskListener() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "device check: " + response);
                // Collection starts only from this callback, so the rest of the chain depends on
                // the check answering.
                collect();
            }
        });
        checkTask.execute(device);
    }

    private void collect() {
        DeviceInfoTask task = new DeviceInfoTask();
        task.setDeviceInfoTaskListener(new DeviceInfoTaskListener() {
            @Override
            public void onDeviceInfoBuildFinish(Activity context, JSONObject deviceInfoJson) {
                // A null result stops the chain here: the warning is queued and the queued reports
                // are sent instead of an upload.
                if (deviceInfoJson == null) {
                    CrashReportManager.postExceptionMsg(CrashReportManager.CrashReport.WARMING, "device info is null");
                    CrashReportManager.upload(activity);
                    return;
                }
                try {
                    deviceInfoJson.put("Model", CrashReportManager.Model);
                    deviceInfoJson.put("AndroidId", CrashReportManager.AndroidId);
                    // new JSONObject(request) throws if request is not valid JSON; the catch below
                    // reports it, the keys added earlier stay, and GL and Vulkan are skipped.
                    deviceInfoJson.put("Request", new JSONObject(request));
                    if (glInfo != null) {
                        deviceInfoJson.put("GL", glInfo);
                    }
                    deviceInfoJson.put("Vulkan", vulkanInfo());
                } catch (Exception e) {
                    CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
                }
                // Runs even after an exception, so a partly filled JSON is still uploaded.
                compress(deviceInfoJson.toString());
            }
        });
        task.execute(activity);
    }

    /**
     * The Vulkan JSON, or an empty object when Vulkan or its native library is missing.
     */
    private static JSONObject vulkanInfo() {
        try {
            // A null result is treated like missing Vulkan.
            JSONObject vulkan = VulkanHelper.getVulkanInfo();
            return vulkan != null ? vulkan : new JSONObject();
        } catch (UnsatisfiedLinkError e) {
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch; it is
            // reported as a warning and the report carries {} instead.
            CrashReportManager.postExceptionMsg(CrashReportManager.CrashReport.WARMING, "vulkancaps: " + e);
            return new JSONObject();
        }
    }

    private void compress(String json) {
        GZipCompressTask task = new GZipCompressTask();
        task.setGZipCompressTaskListener(new GZipCompressTaskListener() {
            @Override
            public void onCompressFinish(int sourceSize, byte[] bytes) {
                // Null bytes mean compression failed; the queued reports are still sent.
                if (bytes == null) {
                    CrashReportManager.postExceptionMsg(CrashReportManager.CrashReport.EXCEPTION, "gzip failed");
                    CrashReportManager.upload(activity);
                    return;
                }
                post(sourceSize, bytes);
            }
        });
        task.execute(json);
    }

    private void post(int sourceSize, byte[] bytes) {
        // Model, Android id and the source size reported by the compress task go as query
        // parameters, e.g. uploadUrl?model=X&androidid=Y&sourceSize=5120.
        String url = Uri.parse(UrlManager.getUploadUrl()).buildUpon()
                .appendQueryParameter("model", CrashReportManager.Model)
                .appendQueryParameter("androidid", CrashReportManager.AndroidId)
                .appendQueryParameter("sourceSize", String.valueOf(sourceSize))
                .build().toString();
        // The gzipped bytes are the raw request body, typed application/gzip.
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(bytes, MediaType.get("application/gzip"))).build();
        // A new OkHttpClient per upload; enqueue runs the callbacks on an OkHttp thread, not the
        // UI thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors are reported first, so the following upload sends them with the
                // other queued reports.
                CrashReportManager.postExceptionInfo(CrashReportManager.CrashReport.EXCEPTION, e);
                CrashReportManager.upload(activity);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status is only reported; the chain still ends normally.
                if (!response.isSuccessful()) {
                    CrashReportManager.postExceptionMsg(CrashReportManager.CrashReport.EXCEPTION,
                            "device caps upload failed: " + response.code());
                }
                // Closing releases the connection whether or not the status was a success.
                response.close();
                // Also the end of the successful path, so upload runs once on every branch that
                // reaches here.
                CrashReportManager.upload(activity);
            }
        });
    }
}
