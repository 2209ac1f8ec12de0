/*
 * Shows a game invitation sent by the current user, in either a group or a chat. Both overloads
 * show the logged-in account and the invitation text, and a tap on the bubble searches for the
 * game by the message's zId.
 */
package cn.peldarel.chat.msgwidget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.peldarel.chat.R;
import cn.peldarel.common.data.GroupData;
import cn.peldarel.common.data.IMChatData;
import cn.peldarel.common.data.IMMsgData;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.GameModule;

public class TextMsgInviteSelfView extends ChatMsgBaseView {
    private TextView mTvContent;
    private View mContentLayout;

    public TextMsgInviteSelfView(Context context) {
        super(context, R.layout.chatmsg_view_self_invite);
        init();
    }

    private void init() {
        mTvContent = convertView.findViewById(R.id.content);
        mContentLayout = convertView.findViewById(R.id.content_layout);
        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first bind mMsgData is null, so a tap then does nothing.
                if (mMsgData != null) {
                    GameModule.get().gameSearch(mContext, mMsgData.zId);
                }
            }
        });
    }

    @Override
    public void setData(GroupData data, IMMsgData msgData, IMMsgData imMsgData) {
        super.setData(data, msgData, imMsgData);
        // The header always shows the logged-in account, whatever the group or chat holds.
        initUser(AccountModule.get().getUser());
        mTvContent.setText(msgData.content);
    }

    @Override
    public void setData(IMChatData data, IMMsgData msgData, IMMsgData imMsgData) {
        super.setData(data, msgData, imMsgData);
        initUser(AccountModule.get().getUser());
        mTvContent.setText(msgData.content);
    }

}
