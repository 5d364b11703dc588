// Stand-in for the maker's image picker library (com.jalvivel.framework): opens the system image picker and settles
// the promise with the chosen image compressed into the external cache ({"path": file}); with options.cropping it is
// cut to the centre and scaled to options.width x options.height. A cancelled or failed pick rejects. The system
// picker needs no runtime permission, so permission results are not used.
package com.jalvivel.framework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import bjm.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

public class ImagePicker {

    public static final int REQUEST_CODE_PICK = 61110;

    private static final ImagePicker INSTANCE = new ImagePicker();
    private static String language = "";

    private JSONObject options;
    private Promise promise;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    /** The language the picker's own texts would use; the system picker brings its own. */
    public static void setLanguage(String languageName) {
        language = languageName == null ? "" : languageName;
    }

    public void openPicker(Activity activity, JSONObject options, Promise promise) {
        if (activity == null) {
            promise.reject("E_ACTIVITY_DOES_NOT_EXIST", "Activity doesn't exist");
            return;
        }
        this.options = options;
        this.promise = promise;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICK) {
            INSTANCE.settle(activity, resultCode, data);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private void settle(Activity activity, int resultCode, Intent data) {
        Promise pending = promise;
        promise = null;
        if (pending == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null || activity == null) {
            pending.reject("E_PICKER_CANCELLED", "User cancelled image selection");
            return;
        }
        try {
            File file = new Compression().compressImage(activity, options, data.getData());
            if (options.getBooleanValue("cropping")) {
                crop(file, options.getIntValue("width"), options.getIntValue("height"),
                        options.containsKey("quality") ? options.getIntValue("quality") : 90);
            }
            JSONObject result = new JSONObject();
            result.put("path", file.getAbsolutePath());
            pending.resolve(result);
        } catch (Exception e) {
            pending.reject("E_NO_IMAGE_DATA_FOUND", String.valueOf(e.getMessage()));
        }
    }

    private static void crop(File file, int width, int height, int quality) throws Exception {
        Bitmap source = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (source == null || width <= 0 || height <= 0) {
            return;
        }
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int cropWidth = Math.min(source.getWidth(), Math.round(width / scale));
        int cropHeight = Math.min(source.getHeight(), Math.round(height / scale));
        Bitmap centre = Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2,
                (source.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        Bitmap cropped = Bitmap.createScaledBitmap(centre, width, height, true);
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
