/*
 * Shows the red-packet dialog for the user's own packet. initView inflates a data-bound layout as
 * the window content and wires an invite button that logs an analytics event and opens the invite
 * page from the system init data in a web view. setData uses the binding created in initView, so
 * it only works after initView has run; it binds the Red, its toast text and the caller's confirm
 * listener.
 */
package cn.peldarel.redpacket.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import cn.peldarel.common.data.Red;
import cn.peldarel.common.data.SysInitData;
import cn.peldarel.common.data.WebViewData;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.common.modules.WebviewModule;
import cn.peldarel.redpacket.R;
import cn.peldarel.redpacket.databinding.DialogSelfRedpacketBinding;

import com.umeng.analytics.MobclickAgent;

public class SelfRedPacketDialog extends RedPacketDialog {


    private DialogSelfRedpacketBinding mBinding;

    public SelfRedPacketDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_self_redpacket, null, false);

        getWindow().setContentView(mBinding.getRoot());

        mBinding.inviteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "redpacket_invite_friend_redpacket_dialog");
                SysInitData data = SysModule.get().getSysInitData();
                // With no init data loaded there is no invite URL, so the click only records the
                // analytics event.
                if (data == null) {
                    return;
                }

                WebViewData webViewData = new WebViewData();
                webViewData.url = data.appConfig.inviteH5Url;
                WebviewModule.get().startWebview(mContext, webViewData);
            }
        });
    }

    public void setData(Red red, View.OnClickListener listener) {
        mBinding.confirm.setOnClickListener(listener);
        mBinding.setRed(red);
        // The content text is set directly from red.toast, in addition to binding the whole Red
        // above.
        mBinding.content.setText(red.toast);
    }
}
