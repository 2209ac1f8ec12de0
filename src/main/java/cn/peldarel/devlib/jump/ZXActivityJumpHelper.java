package cn.peldarel.devlib.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import cn.peldarel.devlib.base.BaseActivity;
import cn.peldarel.devlib.callback.IActivityResultCallback;
import cn.peldarel.devlib.data.IntentData;

/**
 * Starts activities with an IntentData under BaseActivity.KEY_DATA (read back with getIntentData),
 * and hands the result of an activity started for a registered request code to its callback, with
 * the result code, once.
 */
public class ZXActivityJumpHelper {

    private static final SparseArray<IActivityResultCallback> sCallbacks = new SparseArray<>();

    public static void startActivity(Context context, Class<?> clazz) {
        startActivity(context, clazz, null);
    }

    public static void startActivity(Context context, Class<?> clazz, IntentData<?> data) {
        Intent intent = buildIntent(context, clazz, data);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, int requestCode, Class<?> clazz) {
        startActivityForResult(activity, requestCode, clazz, null);
    }

    public static void startActivityForResult(Activity activity, int requestCode, Class<?> clazz, IntentData<?> data) {
        activity.startActivityForResult(buildIntent(activity, clazz, data), requestCode);
    }

    public static void startActivityForResult(Fragment fragment, int requestCode, Class<?> clazz, IntentData<?> data) {
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), clazz, data), requestCode);
    }

    public static void registCallback(int requestCode, IActivityResultCallback callback) {
        sCallbacks.put(requestCode, callback);
    }

    public static IntentData getIntentData(Intent intent) {
        if (intent == null) {
            return null;
        }
        Object data = intent.getSerializableExtra(BaseActivity.KEY_DATA);
        return data instanceof IntentData ? (IntentData) data : null;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        IActivityResultCallback callback = sCallbacks.get(requestCode);
        sCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }

    private static Intent buildIntent(Context context, Class<?> clazz, IntentData<?> data) {
        Intent intent = new Intent(context, clazz);
        if (data != null) {
            intent.putExtra(BaseActivity.KEY_DATA, data);
        }
        return intent;
    }
}
