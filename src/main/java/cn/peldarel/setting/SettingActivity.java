/*
 * Settings screen: it shows the image cache size, and it links to the agreement and contact
 * screens. It clears the cache, logs out, and sends the location-sharing choice to the server. The
 * data binding gets this activity as its handler and the current account's user.
 */
package cn.peldarel.setting;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.devlib.jump.ZXActivityJumpHelper;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.GlideCacheUtil;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.setting.databinding.ActivitySettingBinding;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

public class SettingActivity extends BaseStatusBarActivity {

    private ActivitySettingBinding mBinding=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created before the fields below are read, since they all live on it.
        mBinding= DataBindingUtil.setContentView(this,R.layout.activity_setting);
        mBinding.cacheSize.setText(GlideCacheUtil.getInstance().getCacheSize(this));
        mBinding.setHandler(this);
        mBinding.setUser(AccountModule.get().getUser());
        mBinding.locationSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch has already toggled when the click arrives, so isChecked is the new
                // state being requested.
                sPostion(mBinding.locationSwitch.isChecked());
            }
        });
    }

    public void onClearClick(View v){
        GlideCacheUtil.getInstance().clearImageDiskCache(this);
        // The label is set to zero directly rather than measured again after the clear.
        mBinding.cacheSize.setText("0M");
        ToastUtil.showToast(this,"清理完成");
    }

    public void onUserAgreeClick(View v){
        ZXActivityJumpHelper.startActivity(this,UserAgreeMentActivity.class);
    }

    public void onUserContactUsClick(View v){
        ZXActivityJumpHelper.startActivity(this,ContactUsActivity.class);
    }

    public void onLogoutClick(View v){
        // The activity finishes first, then the account logs out; the false argument is passed
        // through unchanged.
        finish();
        AccountModule.get().logout(false);
    }

    private void sPostion(final boolean isChecked){
        CommonHttpRequest<Void> request= RequestFactory.createRequest(this,Void.class);
        // A checked switch sends type 0 and an unchecked one sends type 1.
        request.addParam("type",isChecked?0:1);
        request.setPath("u/sposition");
        request.send(new ZXHttpCallback<Void>() {
            @Override
            public void onResponse(ZXHttpResponse<Void> response) {
                if(!response.isSuccess()){
                    // On failure the server's user-facing message is shown; on success the toast
                    // matches the state that was sent.
                    ToastUtil.showToast(SettingActivity.this,response.mError.usermsg);
                }else {
                    if(isChecked){
                        ToastUtil.showToast(SettingActivity.this,R.string.location_open);
                    }else {
                        ToastUtil.showToast(SettingActivity.this,R.string.location_close);
                    }
                }
            }
        });
    }
}
