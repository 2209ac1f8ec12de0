package cn.peldarel.devlib.callback;

import android.content.Intent;

/**
 * Callback for a started activity's result; only the request code and returned intent are passed,
 * not the result code.
 */
public interface IActivityResultCallback {
    void onActivityResult(int requestCode, Intent data);
}
