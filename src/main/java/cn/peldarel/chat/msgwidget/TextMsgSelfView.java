/*
 * Shows a text chat message sent by the signed-in user. It inflates the self-side text layout, and
 * each setData overload lets the base view bind first, then shows the account's profile and the
 * message text.
 */
package cn.peldarel.chat.msgwidget;

import android.content.Context;
import android.widget.TextView;

import cn.peldarel.chat.R;
import cn.peldarel.common.data.GroupData;
import cn.peldarel.common.data.IMChatData;
import cn.peldarel.common.data.IMMsgData;
import cn.peldarel.common.modules.AccountModule;

public class TextMsgSelfView extends ChatMsgBaseView {

    private TextView mTvContent;

    public TextMsgSelfView(Context context) {
        super(context, R.layout.chatmsg_view_self_text);
        init();
    }

    private void init() {
        mTvContent = convertView.findViewById(R.id.content);
    }

    @Override
    public void setData(GroupData data, IMMsgData msgData, IMMsgData lastMsgData) {
        super.setData(data, msgData, lastMsgData);
        // Avatar and name come from the account module's current user, not from msgData, so both
        // overloads show the same sender.
        initUser(AccountModule.get().getUser());
        mTvContent.setText(msgData.content);
    }

    @Override
    public void setData(IMChatData data, IMMsgData msgData, IMMsgData lastMsgData) {
        super.setData(data, msgData, lastMsgData);
        initUser(AccountModule.get().getUser());
        mTvContent.setText(msgData.content);
    }
}
