/*
 * Full-screen dialog for a friend's red packet. initView wires the close button to dismiss.
 * setData supplies the sender, a background chosen by amount, and the caller's confirm action.
 */
package cn.peldarel.redpacket.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import cn.peldarel.common.data.Red;
import cn.peldarel.redpacket.R;
import cn.peldarel.redpacket.databinding.DialogFriendRedpacketBinding;

public class FriendRedPacketDialog extends RedPacketDialog {

    /**
     * Built in initView during the base constructor, so setData can be called as soon as
     * construction returns.
     */
    public DialogFriendRedpacketBinding mBinding;

    public FriendRedPacketDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_friend_redpacket, null, false);
        getWindow().setContentView(mBinding.getRoot());
        mBinding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * red must be non-null; its user is passed to the binding.
     */
    public void setData(Red red, View.OnClickListener listener){
        mBinding.confirm.setOnClickListener(listener);
        mBinding.setUser(red.user);
        // Amounts 100 to 500 in steps of 100 each pick their own background. Any other amount,
        // such as 250 or 0, uses the generic image.
        switch (red.amount){
            case 100:
                mBinding.backImage.setImageResource(R.drawable.img_hb_msg_haoyou1);
                break;
            case 200:
                mBinding.backImage.setImageResource(R.drawable.img_hb_msg_haoyou2);
                break;
            case 300:
                mBinding.backImage.setImageResource(R.drawable.img_hb_msg_haoyou3);
                break;
            case 400:
                mBinding.backImage.setImageResource(R.drawable.img_hb_msg_haoyou4);
                break;
            case 500:
                mBinding.backImage.setImageResource(R.drawable.img_hb_msg_haoyou5);
                break;
            default:
                mBinding.backImage.setImageResource(R.drawable.img_hb_msg_haoyou);
                break;
        }
    }
}
