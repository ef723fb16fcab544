// Stand-in for the photopicker's picker screen: opens the system image chooser, copies the chosen
// images into the app's cache and returns their file paths in the "SELECTED_PHOTOS" extra.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends Activity {

    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    private static final int REQUEST_PICK = 1;

    /**
     * The picking is handed to the system image chooser through ACTION_GET_CONTENT; the
     * photopicker library shows its own in-app grid of gallery photos instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                startActivityForResult(pick, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
        ArrayList<String> paths = new ArrayList<>();
        File dir = new File(getCacheDir(), "photopicker");
        dir.mkdirs();
        // The returned paths point to copies made in the app's cache folder, not to the images'
        // own files, which is what the library returns.
        for (int i = 0; i < uris.size() && paths.size() < max; i++) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uris.get(i)));
            File out = new File(dir, System.currentTimeMillis() + "_" + i + "." + (ext == null ? "jpg" : ext));
            try {
                copy(uris.get(i), out);
                paths.add(out.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(KEY_SELECTED_PHOTOS, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    private void copy(Uri uri, File out) throws Exception {
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } finally {
            in.close();
            os.close();
        }
    }
}
