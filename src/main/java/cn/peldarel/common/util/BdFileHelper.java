package cn.peldarel.common.util;

import android.os.Environment;

import cn.peldarel.devlib.DevLibInterface;

import java.io.File;

/**
 * Files of the app, kept on the external storage when it is usable, else in internal storage.
 */
public class BdFileHelper {

    /**
     * External storage is mounted and writable.
     */
    public static boolean checkSD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * @param relPath path under the app's file root, starting with "/", e.g. "/.gift/12"
     * @return the file (which need not exist), or null when no root is available
     */
    public static File getFile(String relPath) {
        File root = null;
        if (checkSD()) {
            root = DevLibInterface.getApplication().getExternalFilesDir(null);
        }
        if (root == null) {
            root = DevLibInterface.getApplication().getFilesDir();
        }
        if (root == null) {
            return null;
        }
        return new File(root.getPath() + relPath);
    }
}
