package cn.peldarel.devlib.others;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from a string or a string resource, optionally placed by gravity.
 */
public class ToastUtil {

    public static void showToast(Context context, String text) {
        // Toasts need a thread with a Looper, normally the main thread.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId, int gravity) {
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        // Offsets are 0, so the gravity alone places the toast.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void showToast(Context context, String text, int gravity) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
