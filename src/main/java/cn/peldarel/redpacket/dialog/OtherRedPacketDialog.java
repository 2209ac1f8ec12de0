/*
 * Red packet dialog that shows another user. setData passes the red and that user into the binding
 * and wires the confirm button to the caller's listener.
 */
package cn.peldarel.redpacket.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import cn.peldarel.common.data.Red;
import cn.peldarel.common.data.User;
import cn.peldarel.redpacket.R;
import cn.peldarel.redpacket.databinding.DialogOtherRedpacketBinding;

public class OtherRedPacketDialog extends RedPacketDialog {

    public DialogOtherRedpacketBinding mBinding;

    public OtherRedPacketDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.dialog_other_redpacket, null, false);
        getWindow().setContentView(mBinding.getRoot());
        mBinding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Both values go straight into the binding variables, so their display is handled by the
     * layout. Only confirm gets the caller's listener; close always dismisses.
     */
    public void setData(Red red, User user, View.OnClickListener listener) {
        mBinding.confirm.setOnClickListener(listener);
        mBinding.setRed(red);
        mBinding.setOtheruser(user);
    }
}
