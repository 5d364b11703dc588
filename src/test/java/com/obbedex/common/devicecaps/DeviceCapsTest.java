package com.obbedex.common.devicecaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.dratetor.router.pool.ComponentPool;
import com.dratetor.standin.StandInServer;
import com.dratetor.testing.GameTestBase;
import com.obbedex.common.devicecaps.devicecapability.Constants;
import com.obbedex.common.devicecaps.devicecapability.CrashReportManager;
import com.obbedex.common.devicecaps.devicecapability.utils.SPUtil;
import com.obbedex.common.devicecaps.devicecapability.utils.StringUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.Test;

public class DeviceCapsTest extends GameTestBase {

    /**
     * Polls up to 600 times at 25 ms (about 15 s) for a request to path whose body passes the
     * test. Bodies on paths ending in "upload" are gunzipped first; the others are read as text.
     * The list is scanned while holding its monitor.
     */
    private StandInServer.Request await(String path, Predicate<String> body) throws Exception {
        for (int i = 0; i < 600; i++) {
            synchronized (server.received) {
                for (StandInServer.Request r : server.received) {
                    if (r.path.equals(path) && body.test(r.path.endsWith("upload") ? gunzip(r.body) : r.bodyText())) return r;
                }
            }
            Thread.sleep(25);
            idle();
        }
        throw new AssertionError("no request to " + path);
    }

    /**
     * Inflates the whole gzip body and decodes it as UTF-8; a body without a gzip header throws a
     * ZipException.
     */
    private static String gunzip(byte[] bytes) throws java.io.IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Rebuilds the expected sign from the six device fields in the posted body, taking missing
     * ones as empty strings through optString, so it can be compared with the form's sign.
     */
    private static String sign(JSONObject body) {
        Map<String, Object> signed = new HashMap<>();
        for (String key : new String[]{"model", "id1", "id2", "id3", "id4", "version"}) {
            signed.put(key, body.optString(key));
        }
        return StringUtil.buildSignStrObj(signed);
    }

    @Test
    public void deviceCapsAreGzippedAndPostedThenReportsFollowWithTheirSign() throws Exception {
        server.received.clear();
        send("doGetDeviceCaps", new JSONObject().put("type", "1"));

        // The upload echoes the event's type inside its Request object, which picks out the upload
        // made for this event.
        StandInServer.Request upload = await("/devicecaps/upload", b -> b.contains("\"type\":\"1\""));
        // The device check goes first, with the device's fields.
        StandInServer.Request check = await("/devicecaps/check", b -> b.contains("&version=1.0.0"));
        assertEquals(Build.MODEL, check.form().get("model"));
        // Compares positions in the server's received list to show the check arrived before the
        // upload.
        assertTrue(server.received.indexOf(check) < server.received.indexOf(upload));
        JSONObject caps = new JSONObject(gunzip(upload.body));
        assertEquals(Build.MODEL, caps.getString("Model"));
        assertEquals("1", caps.getJSONObject("Request").getString("type"));
        String ram = caps.getJSONObject("Ram").toString();
        assertTrue(ram, ram.contains("MemTotal"));
        // Only the presence of each section is checked, not its contents.
        for (String key : new String[]{"Cpu", "Display", "Storage", "MediaCodec", "Camera", "Sensor", "Feature", "Harmony", "Vulkan"}) {
            assertTrue(key + " not in " + caps.names(), caps.has(key));
        }

        // The missing native vulkancaps library is queued as a warning and sent with the signed device fields.
        StandInServer.Request report = await("/devicecaps/exception", b -> b.contains("vulkancaps"));
        JSONObject body = new JSONObject(report.bodyText());
        assertEquals(Build.MODEL, body.getString("model"));
        assertEquals("GROUP", body.getString("type"));
        assertEquals(sign(body), report.form().get("sign"));
    }

    @Test
    public void aFailedReportIsStoredAndReportedOnTheNextStart() throws Exception {
        // This JSON object is the live component config, so changing exceptionUrl here changes
        // where reports post until the finally block puts it back.
        JSONObject urls = ComponentPool.getInstance().getComponentConfig().getJSONObject("android_devicecaps");
        String exceptionUrl = urls.getString("exceptionUrl");
        // Queues one warning before the upload, so there is a report to fail on.
        CrashReportManager.enableUpload();
        CrashReportManager.postExceptionMsg(CrashReportManager.CrashReport.WARMING, "x");
        try {
            urls.put("exceptionUrl", "http://localhost:" + StandInServer.PORT + "/nowhere");
            CrashReportManager.upload(activity);
            // Waits up to 400 rounds of 25 ms (about 10 s) for the stored upload state to leave
            // its default of 0.
            for (int i = 0; i < 400 && (int) SPUtil.get(activity, Constants.UPLOAD_STATE_KEY, 0) == 0; i++) {
                Thread.sleep(25);
                idle();
            }
        } finally {
            urls.put("exceptionUrl", exceptionUrl);
        }
        // The failed post is recorded as API_UPLOAD_ERROR_CODE under UPLOAD_STATE_KEY.
        assertEquals(Constants.API_UPLOAD_ERROR_CODE, SPUtil.get(activity, Constants.UPLOAD_STATE_KEY, 0));

        server.received.clear();
        DeviceCapabilitySDK.uploadDeviceCapabilityInfo(activity, "{}");
        JSONObject body = new JSONObject(await("/devicecaps/exception", b -> b.contains("REPORTSTATE")).bodyText());
        assertEquals("2001", body.getString("stack"));
        // The default of -1 tells a state reset to 0 apart from a missing key.
        assertEquals(0, SPUtil.get(activity, Constants.UPLOAD_STATE_KEY, -1));
    }
}
