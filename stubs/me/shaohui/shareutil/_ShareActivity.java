/*
 * Stand-in for ShareUtil (me.shaohui:shareutil), which no registry here serves: the activity the
 * library runs platform calls in. For BindUtil.TYPE it sends BindUtil's WeChat request and hands
 * WeChat's answer to BindUtil.handleResult, then closes.
 */
package me.shaohui.shareutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class _ShareActivity extends Activity {

    private static final String TYPE = "share_activity_type";

    public static Intent newInstance(Context context, int type) {
        Intent intent = new Intent(context, _ShareActivity.class);
        intent.putExtra(TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Other types just close; ShareUtil's activity would sign in or share.
        if (getIntent().getIntExtra(TYPE, 0) == BindUtil.TYPE) {
            BindUtil.action(this);
            BindUtil.handleResult(getIntent());
        }
        finish();
    }
}
