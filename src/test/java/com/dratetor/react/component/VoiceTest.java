/*
 * Runs the game's voice-message commands against the test server and checks the answers that reach
 * Unity. Each command goes out through send(), and event() waits for the nth Unity message with
 * that eventName and returns its eventData. Recorded and downloaded files live in the
 * TemporaryFolder, and upload and download requests go to the server at HERE. In the last test,
 * VoiceModule.init from JavaScript points the voice domain at a SchemeProbe. The schemes the probe
 * sees show which config keys and which https setting were used.
 */
package com.dratetor.react.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSCallPlayer;
import com.dratetor.standin.StandInServer;
import com.dratetor.testing.GameTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Issue 6: voice messages from the game (RnVoiceComponent over the voice server and the AMR recorder/player). */
public class VoiceTest extends GameTestBase {

    private static final String HERE = "localhost:" + StandInServer.PORT;
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The eventData of the nth (from 1) Unity event of that name, waited for. */
    private JSONObject event(String name, int nth) throws Exception {
        // Matching on the quoted eventName text avoids parsing every message while polling.
        String needle = "\"eventName\":\"" + name + "\"";
        for (int i = 0; i < 200; i++) {
            int n = 0;
            for (String message : unity()) {
                // Counting starts at 1, so nth 2 skips the first match, for example the
                // permission-check answer that comes before the record answer.
                if (message.contains(needle) && ++n == nth) {
                    // Each message holds a prefix up to its first space, and the JSON object
                    // starts after it.
                    return new JSONObject(message.substring(message.indexOf(' ') + 1)).getJSONObject("eventData");
                }
            }
            idle();
            Thread.sleep(25);
        }
        throw new AssertionError("Unity never got " + name + " #" + nth + "; got " + unity());
    }

    private static JSONObject data(Object... keysAndValues) throws Exception {
        JSONObject json = new JSONObject();
        // Arguments alternate between key and value. Each key must be a String, and an odd count
        // throws on the last index.
        for (int i = 0; i < keysAndValues.length; i += 2) json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return json;
    }

    private static String sha1(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Each byte becomes two lowercase hex digits, giving a 40-character key.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    @Test
    public void recordUploadDownloadPlayTranslate() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        send("doVoicePermissionCheck", null);
        // With both permissions granted, the check answers 102.
        assertEquals("102", event("doVoiceRecord", 1).getString("code"));

        String path = tmp.getRoot() + "/rec/msg.amr";
        send("doVoiceRecordStart", data("path", path, "encrypt", "1"));
        // Recording for 300 ms is what makes the "times >= 300" check below hold.
        Thread.sleep(300);
        send("doVoiceRecordStop", null);
        JSONObject record = event("doVoiceRecord", 2);
        assertEquals("100", record.getString("code"));
        assertEquals(path, record.getJSONObject("obj").getString("localPath"));
        byte[] recorded = Files.readAllBytes(new File(path).toPath());
        long times = record.getJSONObject("obj").getLong("times");
        assertTrue(times >= 300);
        // The duration follows from the file size. A 1606-byte file gives (1606 - 6) / 32 = 50,
        // and 50 × 20 = 1000 ms, with integer division dropping any remainder.
        assertEquals((recorded.length - 6) / 32 * 20, times);

        send("doVoiceUpload", data("uploadUrl", path));
        JSONObject upload = event("doVoiceRecordUpload", 1).getJSONObject("obj");
        // The upload key is the SHA-1 of the recorded bytes.
        String key = sha1(recorded);
        assertEquals(key, upload.getString("key"));
        // The download URL has no scheme, so the voice module adds one later, based on its https
        // setting.
        assertEquals("//" + HERE + "/voice/download?key=" + key, upload.getString("downUrl"));
        // reduce keeps the last upload request in case earlier tests made others.
        StandInServer.Request sent = server.received.stream().filter(r -> r.path.equals("/voice/upload")).reduce((a, b) -> b).get();
        assertEquals("1001", sent.form().get("gid"));
        assertEquals("googleplay/", sent.form().get("path"));

        send("doVoiceDownload", data("path", tmp.getRoot() + "/in", "downloadUrl", upload.getString("downUrl"), "encrypt", "1"));
        JSONObject download = event("doVoiceRecordDownload", 1);
        assertEquals("100", download.getString("code"));
        String downloaded = download.getJSONObject("obj").getString("localPath");
        // The downloaded file must match the recording byte for byte, with encrypt "1" on both
        // sides.
        assertArrayEquals(recorded, Files.readAllBytes(new File(downloaded).toPath()));

        send("doVoicePlay", data("path", downloaded));
        assertEquals(downloaded, event("doVoicePlay", 1).getJSONObject("obj").getString("path"));

        send("doVoiceTranslate", data("key", key));
        // Running the main looper for a second lets delayed translation work finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        JSONObject translate = event("doVoiceTranslate", 1);
        assertEquals("100", translate.getString("code"));
        // The translation result contains the byte count the server received, so it shows that the
        // whole file was sent.
        assertEquals("voice of " + recorded.length + " bytes", translate.getJSONObject("obj").getString("result"));
    }

    @Test
    public void deniedPermissionAndMissingFilesFail() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        send("doVoicePermissionCheck", null);
        // Robolectric does not answer permission requests, so the denial is passed to the activity
        // by hand, with the request's own code.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("101", event("doVoiceRecord", 1).getString("code"));

        // without the permission nothing is recorded, so stopping fails
        String path = tmp.getRoot() + "/none.amr";
        send("doVoiceRecordStart", data("path", path, "encrypt", "0"));
        send("doVoiceRecordStop", null);
        assertEquals("101", event("doVoiceRecord", 2).getString("code"));
        // Stopping without a recording leaves no file behind.
        assertFalse(new File(path).exists());

        // The file at this path was never created, so the upload fails with 101.
        send("doVoiceUpload", data("uploadUrl", path));
        assertEquals("101", event("doVoiceRecordUpload", 1).getString("code"));
        send("doVoiceUpload", data("uploadUrl", ""));
        // An empty upload path still answers with an error message.
        assertFalse(event("doVoiceRecordUpload", 2).getJSONObject("obj").getString("errmsg").isEmpty());
        send("doVoiceDownload", data("path", tmp.getRoot().getPath(), "downloadUrl", "//" + HERE + "/voice/download?key=none"));
        JSONObject download = event("doVoiceRecordDownload", 1);
        assertEquals("101", download.getString("code"));
        // A failed download echoes back the directory it was given as localPath.
        assertEquals(tmp.getRoot().getPath(), download.getJSONObject("obj").getString("localPath"));
    }

    @Test
    public void jsInitPicksKeysAndHttps() throws Exception {
        ReactInstanceManager manager = reactHost();
        // The file is empty; these uploads only need to reach the probe, not succeed.
        File file = tmp.newFile("a.amr");
        try (SchemeProbe probe = new SchemeProbe()) {
            // the JSON key names (voiceDomain, useHttps; not p1, p3) lead to the probe; "1" means https, also for
            // protocol-relative download URLs
            JSONObject config = data("voiceDomain", probe.domain(), "p1", HERE, "useHttps", "1", "p3", "0");
            // init takes a single argument, the config serialized as a JSON string inside an
            // array.
            JSCallPlayer.call(manager, "VoiceModule.init", new JSONArray().put(config.toString()).toString());
            String url = "//" + probe.domain() + "/voice/download?key=k";
            send("doVoiceUpload", data("uploadUrl", file.getPath()));
            // The probe hangs up at once, so both requests fail with 101.
            assertEquals("101", event("doVoiceRecordUpload", 1).getString("code"));
            send("doVoiceDownload", data("path", tmp.getRoot().getPath(), "downloadUrl", url));
            assertEquals("101", event("doVoiceRecordDownload", 1).getString("code"));
            // The first round's schemes are copied before clearing, so the two rounds can be
            // checked separately.
            Set<String> before = new HashSet<>(probe.schemes);
            probe.schemes.clear();
            // put changes the same config object, so only useHttps differs in the second init.
            JSCallPlayer.call(manager, "VoiceModule.init", new JSONArray().put(config.put("useHttps", "0").toString()).toString());
            send("doVoiceUpload", data("uploadUrl", file.getPath()));
            // The answers are only awaited, which ensures the connections have reached the probe
            // before the schemes are compared.
            event("doVoiceRecordUpload", 2);
            send("doVoiceDownload", data("path", tmp.getRoot().getPath(), "downloadUrl", url));
            event("doVoiceRecordDownload", 2);
            assertEquals(Set.of("https"), before);
            assertEquals(Set.of("http"), new HashSet<>(probe.schemes));
        }
    }
}
