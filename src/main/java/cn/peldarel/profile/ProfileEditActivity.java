/*
 * Edit screen for the signed-in user's own profile, bound to AccountModule's current user, with
 * the activity as the click handler. Portrait, nickname and sex each open a separate editor; the
 * portrait path first requests storage permission and then picks one image. While the screen is
 * started, updated user data arrives on the profile bus as EVENT_PROFILE_SYNC and is rebound into
 * the layout. Any child activity that returns RESULT_OK triggers a SysModule poll.
 */
package cn.peldarel.profile;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.User;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.devlib.callback.ICommonCallback;
import cn.peldarel.devlib.callback.IFileSelectCallback;
import cn.peldarel.devlib.data.IntentData;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.jump.ZXActivityJumpHelper;
import cn.peldarel.devlib.others.ImageSelectHelper;
import cn.peldarel.devlib.permission.BBPermissionHelper;
import cn.peldarel.profile.databinding.ActivityEditProfileBinding;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileEditActivity extends BaseStatusBarActivity {

    private ActivityEditProfileBinding mBinding = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile);

        // The user is read once at creation; later changes reach the layout only through the
        // profile bus event.
        mBinding.setUser(AccountModule.get().getUser());
        mBinding.setHandler(this);

    }

    public void onPortraitClick(View v) {
        BBPermissionHelper.checkPermission(this,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                new ICommonCallback<Boolean>() {
                    @Override
                    public void onResponse(Boolean data) {
                        ImageSelectHelper.selectImageSingle(ProfileEditActivity.this, new IFileSelectCallback() {
                            @Override
                            public void onFileSelect(List<String> files) {
                                // A cancelled or empty selection does nothing, and only the first
                                // selected path is passed to EditPortraitActivity.
                                if (files == null || files.size() == 0) {
                                    return;
                                }
                                IntentData<String> intent = new IntentData<>();
                                intent.data = files.get(0);
                                ZXActivityJumpHelper.startActivity(ProfileEditActivity.this,
                                        EditPortraitActivity.class, intent);
                            }

                        });
                    }
                });

    }

    public void onNickNameClick(View v) {
        ZXActivityJumpHelper.startActivity(this, ProfileNicknameActivity.class);
    }

    public void onSexClick(View v) {
        ZXActivityJumpHelper.startActivity(this, ProfileSexActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child result of RESULT_OK requests a poll.
        if (resultCode == RESULT_OK) {
            SysModule.get().requestPolling();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so rebinding happens only while the screen is visible.
        EventBusStation.BUS_PROFILE.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusStation.BUS_PROFILE.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        switch (event.cmd) {
            case EventBusCmdDefine.EVENT_PROFILE_SYNC:
                // Guards against an event arriving before the binding exists; event.data is cast
                // to User and replaces the bound user.
                if (mBinding != null) {
                    mBinding.setUser((User) event.data);
                }
                break;
            default:
                break;
        }
    }
}
