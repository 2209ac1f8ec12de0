/*
 * Shows a group vote on removing a member, with agree and against buttons. A tap posts a
 * GroupKickoutMessage holding the message id and the matching server path to the default event
 * bus, leaving the request to whatever subscribes. It then hides the against button and turns the
 * agree button into a result label. Binding restores both buttons only when the row moves to a
 * different message, so a cast vote stays visible across rebinds of the same message.
 */
package cn.peldarel.chat.msgwidget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.peldarel.chat.R;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.GroupData;
import cn.peldarel.common.data.GroupKickoutMessage;
import cn.peldarel.common.data.IMMsgData;

public class TextMsgKickoutVoteView extends ChatMsgBaseView {
    private TextView mTvContent;
    private TextView mAgreeBtn;
    private TextView mAgainstBtn;
    /**
     * The agree label from the layout, kept so setData can put it back after a vote has changed
     * it.
     */
    private CharSequence mAgreeText;

    public TextMsgKickoutVoteView(Context context) {
        super(context, R.layout.chatmsg_view_kickout_layout);
        init();
    }

    private void init() {
        mTvContent = convertView.findViewById(R.id.content);
        mAgreeBtn = convertView.findViewById(R.id.vote_agree);
        mAgainstBtn = convertView.findViewById(R.id.vote_against);
        mAgreeText = mAgreeBtn.getText();
        mAgainstBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mMsgData at tap time, so the posted id is that of the message this row
                // currently shows.
                GroupKickoutMessage groupKickoutMessage = new GroupKickoutMessage();
                groupKickoutMessage.mId = mMsgData.mId;
                groupKickoutMessage.url = "group/disagreedeluser";
                EventBusStation.BUS_DEFAULT.post(groupKickoutMessage);
                // The button state is changed locally and is reset in setData when the row is
                // bound to another message.
                mAgainstBtn.setVisibility(View.GONE);
                mAgreeBtn.setText(mContext.getResources().getString(R.string.vote_fail));
            }
        });
        mAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupKickoutMessage groupKickoutMessage = new GroupKickoutMessage();
                groupKickoutMessage.mId = mMsgData.mId;
                groupKickoutMessage.url = "group/agreedeluser";
                EventBusStation.BUS_DEFAULT.post(groupKickoutMessage);
                mAgainstBtn.setVisibility(View.GONE);
                mAgreeBtn.setText(mContext.getResources().getString(R.string.vote_success));
            }
        });
    }

    @Override
    public void setData(GroupData data, IMMsgData msgData, IMMsgData imMsgData) {
        // Only a row bound to another message shows the vote afresh; the list is bound again on
        // every poll.
        if (mMsgData == null || mMsgData.mId != msgData.mId) {
            mAgainstBtn.setVisibility(View.VISIBLE);
            mAgreeBtn.setText(mAgreeText);
        }
        super.setData(data, msgData, imMsgData);
        // No sender header is filled; the row shows only the vote text.
        mTvContent.setText(mMsgData.content);
    }

}
