/*
 * Shows a game invitation from someone else; a tap records an analytics event for the context and
 * searches for the game by zId. In a group the header shows the message's sender, and in a chat it
 * shows the chat's other user.
 */
package cn.peldarel.chat.msgwidget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.peldarel.chat.R;
import cn.peldarel.common.data.GroupData;
import cn.peldarel.common.data.IMChatData;
import cn.peldarel.common.data.IMMsgData;
import cn.peldarel.common.modules.GameModule;

import com.umeng.analytics.MobclickAgent;

public class TextMsgInviteView extends ChatMsgBaseView {
    private TextView mTvContent;
    private View mContentLayout;

    public TextMsgInviteView(Context context) {
        super(context, R.layout.chatmsg_view_invite);
        init();
    }

    private void init() {
        mTvContent = convertView.findViewById(R.id.content);
        mContentLayout = convertView.findViewById(R.id.content_layout);
        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMsgData != null) {
                    // The two checks are separate, so an instance that has been bound in both
                    // contexts over its life sends both events.
                    if (mGroupData != null) {
                        MobclickAgent.onEvent(mContext, "group_invite");
                    }
                    if (mChatData != null) {
                        MobclickAgent.onEvent(mContext, "chat_invite");
                    }
                    GameModule.get().gameSearch(mContext, mMsgData.zId);
                }
            }
        });
    }

    @Override
    public void setData(GroupData data, IMMsgData msgData, IMMsgData imMsgData) {
        super.setData(data, msgData, imMsgData);
        // A group message carries its own sender, which fills the header.
        initUser(mMsgData.user);
        mTvContent.setText(mMsgData.content);
    }

    @Override
    public void setData(IMChatData data, IMMsgData msgData, IMMsgData imMsgData) {
        super.setData(data, msgData, imMsgData);
        // A chat has a single other party, so the header comes from the chat data rather than the
        // message.
        initUser(mChatData.user);
        mTvContent.setText(mMsgData.content);
    }

}
