/*
 * Dialog shown with two dismissing buttons, close and known. The play-game button's action comes
 * from the caller through setData.
 */
package cn.peldarel.redpacket.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import cn.peldarel.redpacket.R;
import cn.peldarel.redpacket.databinding.DialogNoHpBinding;

public class NoHPDialog extends RedPacketDialog {

    public DialogNoHpBinding mBinding;

    public NoHPDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Both close and known only call dismiss; neither has any other effect.
     */
    @Override
    public void initView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.dialog_no_hp, null, false);
        getWindow().setContentView(mBinding.getRoot());
        mBinding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mBinding.known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Replaces any earlier listener on the play-game button. Whether the dialog closes on that
     * click depends only on the listener given.
     */
    public void setData(View.OnClickListener onClickListener) {
        mBinding.playGame.setOnClickListener(onClickListener);
    }
}
