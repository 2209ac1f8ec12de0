package cn.peldarel.devlib.callback;

import android.content.Intent;

/**
 * Callback for a started activity's result: its result code and returned intent.
 */
public interface IActivityResultCallback {
    void onActivityResult(int resultCode, Intent data);
}
