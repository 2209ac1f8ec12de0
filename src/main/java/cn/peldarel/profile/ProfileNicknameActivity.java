/*
 * Sets the nickname layout as this activity's content through data binding and keeps the binding.
 */
package cn.peldarel.profile;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.profile.databinding.ActivityProfileNicknameBinding;

public class ProfileNicknameActivity extends BaseStatusBarActivity {
    /**
     * Filled in onCreate from DataBindingUtil.setContentView.
     */
    ActivityProfileNicknameBinding mBinding = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_profile_nickname);
    }
}
