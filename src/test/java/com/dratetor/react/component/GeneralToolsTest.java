package com.dratetor.react.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Pair;
import android.webkit.WebView;

import com.dratetor.router.helper.ToolHelper;
import com.dratetor.testing.GameTestBase;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSCallPlayer;
import com.facebook.react.bridge.ReactContext;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalvivel.multiple_images_selector.ImagesSelectorActivity;
import com.obbedex.common.webview.FTWebviewActivity;
import com.obbedex.common.webview.R;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** General tools from the start: webview, emulator check, screen capture, images, QR codes, video, screenshots. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GeneralToolsTest extends GameTestBase {

    @Test
    public void openBrowserShowsTheUrlAndBackAnswersTheGame() throws Exception {
        send("doOpenBrowser", new JSONObject().put("openUrl", "http://localhost:18080/page").put("orientation", "1")
                .put("themeColor", "#112233").put("canBackKey", "1"));
        Intent intent = startedActivity(FTWebviewActivity.class);
        Activity page = Robolectric.buildActivity(FTWebviewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.layout_webview);
        assertEquals("http://localhost:18080/page", shadowOf(webView).getLastLoadedUrl());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertTrue(awaitUnity("doCloseBrowser").contains("\"code\":\"100\""));

        // Without canBackKey "1" the back key is ignored; the close button still answers.
        UnityPlayer.RECEIVED.clear();
        send("event_open_browser_url", new JSONObject().put("openUrl", "http://localhost:18080/other").put("orientation", "0"));
        page = Robolectric.buildActivity(FTWebviewActivity.class, startedActivity(FTWebviewActivity.class)).setup().get();
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.findViewById(R.id.layout_toolbar_quit_img).performClick();
        assertTrue(page.isFinishing());
        awaitUnity("doCloseBrowser");
    }

    @Test
    public void simulatorCheckAnswersByBuild() throws Exception {
        // doSimulator and the isEmulator key follow one rule.
        ShadowBuild.setProduct("sdk_x86");
        send("doSimulator", null);
        assertTrue(awaitUnity("doSimulator").contains("\"code\":\"101\""));
        assertEquals("false", get("isEmulator"));
        UnityPlayer.RECEIVED.clear();
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        send("doSimulator", null);
        assertTrue(awaitUnity("doSimulator").contains("\"code\":\"100\""));
        assertEquals("true", get("isEmulator"));
    }

    @Test
    public void permissionEventsAnswerTheGameFromWhatIsHeld() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        send("doCheckPermissions", new JSONObject().put("permissions", new JSONArray().put(Manifest.permission.CAMERA)));
        assertTrue(awaitUnity("doCheckPermissions").contains("\"code\":\"100\""));
        assertEquals("true", get("HasSelfPermissions"));
        assertEquals("false", get("HasRequisiteSelfPermissions"));

        // Not held: the system asks the user, whose denial answers 101.
        UnityPlayer.RECEIVED.clear();
        send("doCheckPermissions", new JSONObject().put("permissions", new JSONArray().put(Manifest.permission.READ_CONTACTS)));
        assertEquals("false", get("HasSelfPermissions"));
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, names);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        assertTrue(awaitUnity("doCheckPermissions").contains("\"code\":\"101\""));

        // While that dialog is open again, Android cancels the next request with an empty result: a failure.
        send("doCheckPermissions", new JSONObject().put("permissions", new JSONArray().put(Manifest.permission.READ_CONTACTS)));
        send("doCheckRequisitePermissions", null);
        assertTrue(awaitUnity("doCheckRequisitePermissions").contains("\"code\":\"101\""));
    }

    @Test
    public void screenCaptureCopiesIntoDcimOrFailsWhenDenied() throws Exception {
        File shot = png("shot.png", plain(40, 30));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        send("doScreenCapture", new JSONObject().put("url", shot.getAbsolutePath()));
        assertTrue(awaitUnity("doScreenCapture").contains("\"code\":\"100\""));
        ContentResolver resolver = activity.getContentResolver();
        try (Cursor saved = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.RELATIVE_PATH + " LIKE 'DCIM/demo%'", null, null)) {
            assertTrue(saved.moveToLast());
            try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getLong(0)))) {
                assertArrayEquals(Files.readAllBytes(shot.toPath()), in.readAllBytes());
            }
        }

        UnityPlayer.RECEIVED.clear();
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        send("doScreenCapture", new JSONObject().put("url", shot.getAbsolutePath()));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(awaitUnity("doScreenCapture").contains("\"code\":\"101\""));
    }

    @Test
    public void pickedImagesComeBackCompressed() throws Exception {
        File picked = png("picked.png", plain(3000, 1500));
        send("doPickImage", new JSONObject().put("quality", "50"));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        BitmapFactory.Options image = bounds(path(awaitUnity("doPickImage")));
        assertEquals("image/jpeg", image.outMimeType);
        assertEquals(1920, image.outWidth);

        // Multi-pick scales to "value"; a cancelled selector (no data) sends nothing and breaks nothing.
        send("doMultiPickImage", new JSONObject().put("maxCount", "2").put("quality", "80").put("value", "300"));
        Intent select = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImagesSelectorActivity.class.getName(), select.getComponent().getClassName());
        assertEquals(2, select.getIntExtra("selector_max_image_number", 0));
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picked.getAbsolutePath());
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selector_results", chosen));
        String multi = path(awaitUnity("doMultiPickImage"));
        assertTrue(multi.startsWith(activity.getExternalCacheDir() + "/hwy_pic_"));
        assertEquals(300, bounds(multi).outWidth);
        com.dratetor.router.launcher.Proxyer.Companion.getInstance().onActivityResult(832, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void multiPickWithoutQualityOpensAndAFileThatIsNoImageAnswersFailure() throws Exception {
        send("doMultiPickImage", new JSONObject().put("maxCount", "2"));
        Intent select = shadowOf(activity).getNextStartedActivityForResult().intent;
        File text = new File(activity.getCacheDir(), "notes.png");
        Files.write(text.toPath(), "no image".getBytes());
        ArrayList<String> chosen = new ArrayList<>(List.of(text.getAbsolutePath()));
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selector_results", chosen));
        assertTrue(awaitUnity("doMultiPickImage").contains("\"code\":\"101\""));
    }

    @Test
    public void photoScanFindsQrTextAndPlainImages() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("hello qr", BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                pixels[y * 240 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        File qr = png("qr.png", Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888));
        File blank = png("blank.png", plain(240, 240));
        send("doPhotoScanQR", new JSONObject().put("imagePath", qr + "|" + blank));
        JSONArray results = new JSONObject(json(awaitUnity("doPhotoScanQR"))).getJSONObject("eventData")
                .getJSONObject("obj").getJSONArray("scanResult");
        assertEquals(2, results.length());
        assertEquals("1", results.getJSONObject(0).getString("containQRCode"));
        assertEquals("hello qr", results.getJSONObject(0).getString("qrCodeMsg"));
        assertEquals("0", results.getJSONObject(1).getString("containQRCode"));

        // Unreadable files are left out; with nothing left the game hears a failure.
        UnityPlayer.RECEIVED.clear();
        send("doPhotoScanQR", new JSONObject().put("imagePath", activity.getCacheDir() + "/missing.png"));
        assertTrue(awaitUnity("doPhotoScanQR").contains("\"code\":\"101\""));
    }

    @Test
    public void videoGoesIntoTheGalleryWithWritePermission() throws Exception {
        File video = new File(activity.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4});
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        ToolHelper.INSTANCE.mediaTool().insertVideoIntoPhoto(video.getAbsolutePath());
        assertFalse(dcim.exists() && dcim.list().length > 0);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ToolHelper.INSTANCE.mediaTool().insertVideoIntoPhoto(video.getAbsolutePath());
        File[] copies = dcim.listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, copies.length);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(copies[0].toPath()));
    }

    @Test
    public void systemScreenShotAnswersAPngPath() throws Exception {
        send("doSystemScreenShot", new JSONObject());
        BitmapFactory.Options image = bounds(path(awaitUnity("doSystemScreenShot")));
        assertEquals("image/png", image.outMimeType);
        assertEquals(activity.getWindow().getDecorView().getWidth(), image.outWidth);
    }

    @Test
    public void jsPermissionAndBatteryModulesReachTheirComponents() throws Exception {
        ReactInstanceManager manager = reactHost();
        ReactContext.EMITTED_EVENTS.clear();
        JSCallPlayer.call(manager, "PermissionModule.requestPermission", "[[\"android.permission.CAMERA\"]]");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        JSCallPlayer.call(manager, "PermissionModule.goAppDetailPage", null);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        controller.pause().resume();
        controller.pause().resume();
        List<String> events = new ArrayList<>();
        for (Pair<String, Object> event : ReactContext.EMITTED_EVENTS) events.add(event.first + " " + event.second);
        assertEquals(Arrays.asList("sdk_permission_event 0", "sdk_permission_event 3"), events);

        int receivers = shadowOf(activity.getApplication()).getRegisteredReceivers().size();
        JSCallPlayer.call(manager, "BatteryModule.init", null);
        assertEquals(receivers + 1, shadowOf(activity.getApplication()).getRegisteredReceivers().size());
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 9).putExtra("scale", 10));
        idle();
        assertEquals("90", get("BatteryLevel"));
    }

    private Intent startedActivity(Class<?> type) {
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    private static String json(String unityMessage) {
        return unityMessage.substring(unityMessage.indexOf('{'));
    }

    private static String path(String unityMessage) throws Exception {
        String path = new JSONObject(json(unityMessage)).getJSONObject("eventData").getJSONObject("obj").getString("path");
        assertTrue(path, new File(path).isFile());
        return path;
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        assertNotNull(options.outMimeType);
        return options;
    }

    private static Bitmap plain(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 180, 160));
        return bitmap;
    }

    private File png(String name, Bitmap bitmap) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
