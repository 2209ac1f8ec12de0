package cn.peldarel.account.login.phonelogin;

import android.os.Bundle;

import cn.peldarel.common.BaseStatusBarActivity;

/**
 * Hosts PhoneLoginFragment. LoginActivity starts it for request 10001; the fragment finishes it
 * with RESULT_OK once the user is logged in.
 */
public class PhoneLoginActivity extends BaseStatusBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would put a second copy on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PhoneLoginFragment())
                    .commit();
        }
    }
}
