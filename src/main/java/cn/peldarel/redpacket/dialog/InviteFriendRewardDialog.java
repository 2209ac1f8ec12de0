/*
 * Shows the invite-reward layout in the shared full-screen dialog; no listeners are attached here.
 */
package cn.peldarel.redpacket.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import cn.peldarel.redpacket.R;
import cn.peldarel.redpacket.databinding.DialogInviteFriendRewardBinding;

public class InviteFriendRewardDialog extends RedPacketDialog {
    /**
     * Assigned in initView during the base constructor; callers reach the layout's views through
     * it.
     */
    public DialogInviteFriendRewardBinding mBinding;

    public InviteFriendRewardDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.dialog_invite_friend_reward, null, false);
        getWindow().setContentView(mBinding.getRoot());
    }
}
