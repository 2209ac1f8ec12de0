/*
 * Profile completion screen: shows the passed-in user's portrait, nickname and sex, and opens a
 * separate editor for each, while the right-hand text acts as a confirm button. Changes made in
 * those editors come back as EVENT_PROFILE_SYNC on the profile bus. That event replaces mData and
 * redraws the fields, but only while the screen is between onStart and onStop. Confirmation does
 * not look at mData. It checks AccountModule's current user and requires a portrait, then a
 * nickname, then a known sex, before finishing with RESULT_OK.
 */
package cn.peldarel.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.User;
import cn.peldarel.common.define.Sex;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.devlib.base.BaseActivity;
import cn.peldarel.devlib.callback.ICommonCallback;
import cn.peldarel.devlib.callback.IFileSelectCallback;
import cn.peldarel.devlib.data.IntentData;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.jump.ZXActivityJumpHelper;
import cn.peldarel.devlib.others.ImageSelectHelper;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.permission.BBPermissionHelper;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.profile.widget.CommonItemContent;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PersonalFillActivity extends BaseStatusBarActivity implements View.OnClickListener {
    private BBImageView mPortrait;
    private CommonItemContent mNickName;
    private CommonItemContent mSex;
    private User mData;
    private TextView mRightText = null;

    /**
     * The data extra must be a User, because initView casts it.
     */
    public static void startActivityForResult(BaseActivity context, Serializable data, int requestCode) {
        Intent intent = new Intent(context, PersonalFillActivity.class);
        intent.putExtra("data", data);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Fragment fragment, Serializable data, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PersonalFillActivity.class);
        intent.putExtra("data", data);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_fill_login_layout);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mRightText = findViewById(R.id.right_text);
        mRightText.setOnClickListener(this);
        mPortrait = findViewById(R.id.portrait);
        mNickName = findViewById(R.id.nickName);
        mSex = findViewById(R.id.sex);
        mPortrait.setOnClickListener(this);
        mNickName.setOnClickListener(this);
        mSex.setOnClickListener(this);
        // A missing extra leaves mData null, and initData then shows nothing. This must run before
        // initData, which reads mData.
        mData = (User) getIntent().getSerializableExtra("data");
    }

    /**
     * 权限检查
     */
    @Override
    @NeedsPermission("android.permission.READ_EXTERNAL_STORAGE")
    public void onClick(View v) {
        // A portrait tap first requests storage read permission. The picker then returns one
        // image, and its path is passed to EditPortraitActivity.
        if (v == mPortrait) {
            BBPermissionHelper.checkPermission(this,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                    new ICommonCallback<Boolean>() {
                        @Override
                        public void onResponse(Boolean data) {
                            ImageSelectHelper.selectImageSingle(PersonalFillActivity.this, new IFileSelectCallback() {
                                @Override
                                public void onFileSelect(List<String> files) {
                                    // A cancelled or empty selection does nothing; only the first
                                    // path is ever used.
                                    if (files == null || files.size() == 0) {
                                        return;
                                    }
                                    IntentData<String> intent = new IntentData<>();
                                    intent.data = files.get(0);
                                    ZXActivityJumpHelper.startActivity(PersonalFillActivity.this,
                                            EditPortraitActivity.class, intent);
                                }

                            });
                        }
                    });

        } else if (v == mNickName) {
            // Nickname and sex editors are opened without passing data; their changes come back
            // through the profile bus event.
            ZXActivityJumpHelper.startActivity(this, ProfileNicknameActivity.class);
        } else if (v == mSex) {
            ZXActivityJumpHelper.startActivity(this, ProfileSexActivity.class);
        } else if (v == mRightText) {
            // The checks run in a fixed order, so only the first missing item is reported. For
            // example, a user with a portrait and a nickname but sex SEX_UNKNOWN gets the "fill in
            // sex" toast, and the screen stays open.
            User user = AccountModule.get().getUser();
            if (user != null && BBStringUtil.checkString(user.userBase.portraitUrl)) {
                if (user != null && BBStringUtil.checkString(user.userBase.nickName)) {
                    if (user.userBase.sex == Sex.SEX_UNKNOWN){
                        ToastUtil.showToast(PersonalFillActivity.this,"请先填写性别");
                    }else {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    ToastUtil.showToast(PersonalFillActivity.this,"请先填写昵称");
                }
            } else {
                ToastUtil.showToast(PersonalFillActivity.this,"请先上传头像");
            }
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        if (mData != null) {
            // The "!umid" suffix is appended to the stored portrait URL before loading.
            BBImageLoader.loadImage(mPortrait, mData.userBase.portraitUrl + "!umid");
            mNickName.setTextValue(mData.userBase.nickName);
            // A sex that is neither male nor female leaves the field with whatever text it already
            // had, including an earlier value after a resync.
            if (mData.userBase.sex == Sex.SEX_MALE) {
                mSex.setTextValue("男");
            } else if (mData.userBase.sex == Sex.SEX_FEMALE) {
                mSex.setTextValue("女");
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration covers only the visible period and is paired with unregister in onStop.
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
                // event.data is cast to User; the new user replaces the launch data and is redrawn
                // at once.
                mData = (User) event.data;
                initData();
                break;
            default:
                break;
        }
    }
}
