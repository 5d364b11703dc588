// Stand-in for the maker's image picker library (com.jalvivel.framework): reads an image, scales it down so its
// longest edge is at most options.maxEdge (when given), and writes it as JPEG at options.quality (default 90) into
// the external cache (the cache when there is none).
package com.jalvivel.framework;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import bjm.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Compression {

    public File compressImage(Activity activity, JSONObject options, Uri uri) throws IOException {
        Bitmap bitmap;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        int maxEdge = options.containsKey("maxEdge") ? options.getIntValue("maxEdge") : 0;
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxEdge > 0 && longest > maxEdge) {
            float scale = (float) maxEdge / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        int quality = options.containsKey("quality") ? options.getIntValue("quality") : 90;
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        dir.mkdirs();
        File out = new File(dir, "compressed_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        return out;
    }
}
