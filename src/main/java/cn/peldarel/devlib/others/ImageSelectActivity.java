package cn.peldarel.devlib.others;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The picker ImageSelectHelper starts: lets the system's content picker choose one image, copies it
 * to a file of the app's cache and answers RESULT_OK with its path in the list extra "result"
 * (RESULT_CANCELED when nothing was chosen or it could not be read).
 */
public class ImageSelectActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation. After a recreation the picker is already open and its result
        // still arrives here.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // A cancel, or a pick with no uri, leaves path null and answers RESULT_CANCELED.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            path = copyToCache(data.getData());
        }
        if (path != null) {
            ArrayList<String> result = new ArrayList<>();
            result.add(path);
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelectHelper.KEY_RESULT, result));
        } else {
            setResult(RESULT_CANCELED);
        }
        // Finishes whatever the result; this activity shows no layout of its own.
        finish();
    }

    private String copyToCache(Uri uri) {
        // A file uri already names a path, so no copy is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The timestamp keeps earlier picks from being overwritten. The .jpg suffix is used
        // whatever the image type.
        File file = new File(getCacheDir(), "select_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null; that counts as unreadable.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any read or write error answers RESULT_CANCELED.
            return null;
        }
    }
}
