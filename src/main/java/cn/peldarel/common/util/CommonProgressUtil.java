package cn.peldarel.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import cn.peldarel.common.R;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * One progress indicator per Activity that blocks its screen while a request runs.
 */
public class CommonProgressUtil {

    private static final WeakHashMap<Activity, WeakReference<Dialog>> sDialogs = new WeakHashMap<Activity, WeakReference<Dialog>>();

    public static void showProgress(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        WeakReference<Dialog> ref = sDialogs.get(activity);
        Dialog dialog = ref == null ? null : ref.get();
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.popup_dialog_style);
            dialog.setContentView(new ProgressBar(activity));
            dialog.setCanceledOnTouchOutside(false);
            sDialogs.put(activity, new WeakReference<Dialog>(dialog));
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void hideProgress(Activity activity) {
        WeakReference<Dialog> ref = sDialogs.remove(activity);
        Dialog dialog = ref == null ? null : ref.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
