// Stand-in for the maker's multiple image selector (com.jalvivel.multiple_images_selector): asks the system picker
// for several images, copies up to selector_max_image_number of them into the cache, and finishes with their paths
// in the string list selector_results (RESULT_OK), or RESULT_CANCELED when nothing was chosen.
package com.jalvivel.multiple_images_selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagesSelectorActivity extends Activity {

    public static final String SELECTOR_MAX_IMAGE_NUMBER = "selector_max_image_number";
    public static final String SELECTOR_RESULTS = "selector_results";

    private static final int REQUEST_CODE_SYSTEM_PICKER = 1;

    private int maxNumber = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxNumber = getIntent().getIntExtra(SELECTOR_MAX_IMAGE_NUMBER, maxNumber);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxNumber > 1);
            startActivityForResult(intent, REQUEST_CODE_SYSTEM_PICKER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_SYSTEM_PICKER) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<String> paths = new ArrayList<>();
        File dir = new File(getCacheDir(), "images_selector");
        dir.mkdirs();
        for (Uri uri : uris) {
            if (paths.size() >= maxNumber) {
                break;
            }
            File copy = new File(dir, "selected_" + System.currentTimeMillis() + "_" + paths.size());
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                paths.add(copy.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(SELECTOR_RESULTS, paths));
        }
        finish();
    }
}
