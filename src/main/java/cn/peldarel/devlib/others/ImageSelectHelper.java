package cn.peldarel.devlib.others;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import cn.peldarel.devlib.callback.IFileSelectCallback;

import java.util.List;

/**
 * Picks images. The picker (ImageSelectActivity) is started with a request code in 3000-3999, the
 * block BaseActivity.onActivityResult hands to dealResult, and answers with the chosen file paths
 * in the string-list extra "result".
 */
public class ImageSelectHelper {

    public static final String KEY_RESULT = "result";

    private static final int START = 3000;
    private static final int END = 3999;

    private static int sNext = START;
    /**
     * Callbacks by request code, held until dealResult takes them.
     */
    private static final SparseArray<IFileSelectCallback> sCallbacks = new SparseArray<>();

    public static void selectImageSingle(Activity activity, IFileSelectCallback callback) {
        int requestCode = nextRequestCode();
        sCallbacks.put(requestCode, callback);
        activity.startActivityForResult(new Intent(activity, ImageSelectActivity.class), requestCode);
    }

    /** paths is null when the user cancelled. */
    public static void dealResult(int requestCode, int resultCode, List<String> paths) {
        IFileSelectCallback callback = sCallbacks.get(requestCode);
        // Removed before the call, so a code fires once only. Unknown codes are ignored.
        sCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onFileSelect(paths);
        }
    }

    private static synchronized int nextRequestCode() {
        int code = sNext;
        // After 3999 the next code is 3000 again, so a code repeats every 1000 picks and a
        // still-waiting callback on it would be replaced.
        sNext = code >= END ? START : code + 1;
        return code;
    }
}
