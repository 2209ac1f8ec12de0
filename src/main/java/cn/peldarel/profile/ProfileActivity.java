/*
 * Displays another user's profile through data binding and lets the viewer open chat, toggle
 * follow, or open a medal page. mIntentData from the base activity chooses the mode. MODE_YUID
 * carries only a user id and shows nothing until the "u/profile" response arrives. MODE_USER
 * carries a User that is shown at once and then refreshed from the server. The activity is set as
 * the binding's handler, so layout clicks reach onChatClick and onAttentionClick. After the server
 * confirms a follow change, the state and fan count in mUser are changed locally.
 */
package cn.peldarel.profile;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.data.User;
import cn.peldarel.common.data.WebViewData;
import cn.peldarel.common.modules.ChatModule;
import cn.peldarel.common.modules.WebviewModule;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.StatusBarUtil;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.profile.databinding.ActivityProfileBinding;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

public class ProfileActivity extends BaseStatusBarActivity {

    /**
     * These are the values of mIntentData.type; ProfileCommonHandler launches with MODE_USER.
     */
    public static final int MODE_YUID = 0;
    public static final int MODE_USER = 1;

    private ActivityProfileBinding mBinding = null;
    private User mUser = null;
    private String mYuid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_profile);
        StatusBarUtil.transportStatus(this);
        mBinding.getRoot().findViewById(R.id.medal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The medal page opens only when the user has medal data with a non-empty URL, as
                // judged by BBStringUtil.checkString.
                if(mUser !=null && mUser.userMedal!=null && BBStringUtil.checkString(mUser.userMedal.medalUrl)) {
                    WebViewData data = new WebViewData();
                    data.url = mUser.userMedal.medalUrl;
                    WebviewModule.get().startWebview(ProfileActivity.this,data);
                }
            }
        });

        // With no intent data, or a type other than these two, nothing is loaded and the page
        // stays empty.
        if (mIntentData != null) {
            switch (mIntentData.type) {
                case MODE_YUID: {
                    // In this mode the binding has no user or handler until requestData succeeds.
                    mYuid = (String) mIntentData.data;
                    requestData();
                    break;
                }
                case MODE_USER: {
                    mUser = (User) mIntentData.data;
                    // The id is kept so that requestData can refresh the same user from the
                    // server.
                    mYuid = mUser.userBase.uId;
                    mBinding.setUser(mUser);
                    setFollowBtn(mUser);
                    mBinding.setHandler(this);
                    requestData();
                    break;
                }
            }

        }

    }

    /**
     * Fetches the profile for mYuid and rebinds it. On failure nothing changes: earlier data
     * stays, and in MODE_YUID the page stays empty.
     */
    private void requestData() {
        CommonHttpRequest<User> request = RequestFactory.createRequest(User.class);
        request.setPath("u/profile");
        request.setJsonKey("user");
        request.addParam("yUId", mYuid);
        request.send(new ZXHttpCallback<User>() {
            @Override
            public void onResponse(ZXHttpResponse<User> response) {
                if (response.isSuccess()) {
                    mUser = response.mData;
                    mBinding.setUser(mUser);
                    setFollowBtn(mUser);
                    mBinding.setHandler(ProfileActivity.this);
                }
            }
        });
    }

    /**
     * If both flags are 1, the button shows the mutual text. If only hasFollow is 1, it shows
     * "following". Anything else shows "follow"; for example, hasFollow 0 with hasFollowed 1 still
     * shows plain "follow".
     */
    private void setFollowBtn(User user) {
        if (user == null || user.userFollow == null) {
            return;
        }
        if (user.userFollow.hasFollow == 1 && user.userFollow.hasFollowed == 1) {
            mBinding.follow.setText(getString(R.string.both_attention));
        } else if (user.userFollow.hasFollow == 1) {
            mBinding.follow.setText(getString(R.string.has_attention));
        } else {
            mBinding.follow.setText(getString(R.string.attention));
        }
    }


    /*************聊天 关注点击 ***************/
    public void onChatClick(View v) {
        if (mUser != null) {
            ChatModule.get().startChat(this, mUser);
        }
    }

    /**
     * The endpoint depends on the current state: hasFollow 0 calls "fl/add", and any other value
     * calls "fl/del". mUser.userFollow must be non-null at this point.
     */
    public void onAttentionClick(View v) {
        if (mUser != null) {
            CommonHttpRequest<Void> request = RequestFactory.createRequest(this, Void.class);
            if (mUser.userFollow.hasFollow == 0) {
                request.setPath("fl/add");
            } else {
                request.setPath("fl/del");
            }
            request.setJsonKey("user");
            request.addParam("yUId", mUser.userBase.uId);
            request.send(new ZXHttpCallback<Void>() {
                @Override
                public void onResponse(ZXHttpResponse<Void> response) {
                    if (!response.isSuccess()) {
                        ToastUtil.showToast(ProfileActivity.this, response.mError.usermsg);
                    } else {
                        // The local state is flipped only after success. For example, hasFollow 0
                        // with fansNum 10 becomes hasFollow 1 with fansNum 11. Rebinding and
                        // setFollowBtn then refresh the counts and the button text.
                        if (mUser.userFollow.hasFollow == 0) {
                            mUser.userFollow.fansNum++;
                            mUser.userFollow.hasFollow = 1;
                        } else {
                            mUser.userFollow.hasFollow = 0;
                            mUser.userFollow.fansNum--;
                        }
                        mBinding.setUser(mUser);
                        setFollowBtn(mUser);
                    }
                }
            });
        }
    }

}
