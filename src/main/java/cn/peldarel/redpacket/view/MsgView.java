/*
 * A LinearLayout that inflates its message layout into itself when constructed and shows a MsgData
 * through the binding plus its content text.
 */
package cn.peldarel.redpacket.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.peldarel.common.data.MsgData;
import cn.peldarel.redpacket.R;
import cn.peldarel.redpacket.databinding.RedpacketMsgViewLayoutBinding;

public class MsgView extends LinearLayout {

    private Context mContext;

    private RedpacketMsgViewLayoutBinding mBinding;

    public MsgView(Context context) {
        super(context);
        init();
    }

    public MsgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mContext = getContext();
        // Passing this as the parent with attach set to true adds the inflated views as children
        // of MsgView.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.redpacket_msg_view_layout, this, true);
    }

    public void setData(MsgData msg) {
        mBinding.setMsg(msg);

        // msg must not be null, because content is read directly here after binding.
        mBinding.content.setText(msg.content);
    }
}
