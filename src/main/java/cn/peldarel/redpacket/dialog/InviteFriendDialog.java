/*
 * Dialog that invites friends. setData picks the artwork from the dialogue's inviteRedPicNum and
 * hands the invite button's click to the caller.
 */
package cn.peldarel.redpacket.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import cn.peldarel.common.data.Dialogue;
import cn.peldarel.redpacket.R;
import cn.peldarel.redpacket.databinding.DialogInviteFriendBinding;

public class InviteFriendDialog extends RedPacketDialog {


    public DialogInviteFriendBinding mBinding;

    public InviteFriendDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.dialog_invite_friend, null, false);
        getWindow().setContentView(mBinding.getRoot());
    }

    /**
     * dialogue must be non-null. Values 10, 30 and 50 pick matching images, and any other, such as
     * 20, falls back to the generic one. Only the invite button's click is set here; what happens
     * on that click is up to the listener.
     */
    public void setData(Dialogue dialogue, View.OnClickListener listener){
        switch (dialogue.inviteRedPicNum){
            case 10:
                mBinding.inviteImage.setImageResource(R.drawable.img_hb_msg_yaoqinghaoyou10);
                break;
            case 30:
                mBinding.inviteImage.setImageResource(R.drawable.img_hb_msg_yaoqinghaoyou30);
                break;
            case 50:
                mBinding.inviteImage.setImageResource(R.drawable.img_hb_msg_yaoqinghaoyou50);
                break;
            default:
                mBinding.inviteImage.setImageResource(R.drawable.img_hb_msg_yaoqinghaoyou);
                break;

        }
        mBinding.inviteFriend.setOnClickListener(listener);
    }
}
