/*
 * Activity base that tints the status bar black after normal creation.
 */
package cn.peldarel.common;

import android.os.Bundle;

import cn.peldarel.devlib.base.BaseActivity;

import com.jaeger.library.StatusBarUtil;

public class BaseStatusBarActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
    }

    protected void setStatusBar() {

        // Posting to the decor view runs the StatusBarUtil call as a later UI-thread message,
        // after onCreate and the subclass's setup have finished.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setColor(BaseStatusBarActivity.this, getResources().getColor(R.color.black), 0);

            }
        });

    }
}
