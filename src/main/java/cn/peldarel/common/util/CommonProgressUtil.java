package cn.peldarel.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import cn.peldarel.common.R;

import java.util.WeakHashMap;

/**
 * One progress indicator per Activity that blocks its screen while a request runs.
 */
public class CommonProgressUtil {

    private static final WeakHashMap<Activity, Dialog> sDialogs = new WeakHashMap<Activity, Dialog>();

    public static void showProgress(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = sDialogs.get(activity);
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.popup_dialog_style);
            dialog.setContentView(new ProgressBar(activity));
            dialog.setCanceledOnTouchOutside(false);
            sDialogs.put(activity, dialog);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void hideProgress(Activity activity) {
        Dialog dialog = sDialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
