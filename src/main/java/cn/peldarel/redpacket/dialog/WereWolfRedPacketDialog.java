/*
 * Shows a red-packet dialog whose background image depends on the packet amount. initView inflates
 * the layout, makes it the window content and makes the close button dismiss the dialog; setData
 * then binds the sender user and the confirm listener and picks the image.
 */
package cn.peldarel.redpacket.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import cn.peldarel.common.data.Red;
import cn.peldarel.redpacket.R;
import cn.peldarel.redpacket.databinding.DialogWerewolfRedpacketBinding;

public class WereWolfRedPacketDialog extends RedPacketDialog {

    public WereWolfRedPacketDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Stays null until initView runs, so setData must not be called before it.
     */
    public DialogWerewolfRedpacketBinding mBinding;


    @Override
    public void initView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_werewolf_redpacket, null, false);

        getWindow().setContentView(mBinding.getRoot());

        mBinding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setData(Red red, View.OnClickListener listener) {
        mBinding.confirm.setOnClickListener(listener);
        mBinding.setUser(red.user);

        // Only the exact amounts 100, 200, 300, 400 and 500 get numbered images. For example, 300
        // selects img_hb_msg_kefu3, while 150 or 0 falls to the default image.
        switch (red.amount) {
            case 100:
                mBinding.backImage.setImageResource(R.drawable.img_hb_msg_kefu1);
                break;
            case 200:
                mBinding.backImage.setImageResource(R.drawable.img_hb_msg_kefu2);
                break;
            case 300:
                mBinding.backImage.setImageResource(R.drawable.img_hb_msg_kefu3);
                break;
            case 400:
                mBinding.backImage.setImageResource(R.drawable.img_hb_msg_kefu4);
                break;
            case 500:
                mBinding.backImage.setImageResource(R.drawable.img_hb_msg_kefu5);
                break;
            default:
                mBinding.backImage.setImageResource(R.drawable.img_hb_msg_kefu);
                break;
        }
    }
}
