/*
 * Shows a text chat message from another user. It inflates the incoming text layout, lets the base
 * class bind, then shows a sender profile and the text read back from base-class fields.
 */
package cn.peldarel.chat.msgwidget;

import android.content.Context;
import android.widget.TextView;

import cn.peldarel.chat.R;
import cn.peldarel.common.data.GroupData;
import cn.peldarel.common.data.IMChatData;
import cn.peldarel.common.data.IMMsgData;

public class TextMsgView extends ChatMsgBaseView {

    private TextView mTvContent;

    public TextMsgView(Context context) {
        super(context, R.layout.chatmsg_view_text);
        init();
    }

    private void init() {
        mTvContent = convertView.findViewById(R.id.content);
    }

    @Override
    public void setData(GroupData data, IMMsgData msgData, IMMsgData lastMsgData) {
        super.setData(data, msgData, lastMsgData);
        initUser(mMsgData.user);
        mTvContent.setText(mMsgData.content);
    }

    @Override
    public void setData(IMChatData data, IMMsgData msgData, IMMsgData lastMsgData) {
        super.setData(data, msgData, lastMsgData);
        // In a one-to-one chat the profile comes from the chat's user, while the group overload
        // uses the user stored on each message.
        initUser(mChatData.user);
        mTvContent.setText(mMsgData.content);
    }
}
