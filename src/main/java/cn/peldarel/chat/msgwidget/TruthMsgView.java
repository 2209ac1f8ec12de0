package cn.peldarel.chat.msgwidget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldarel.chat.R;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.GroupData;
import cn.peldarel.common.data.IMChatData;
import cn.peldarel.common.data.IMMsgData;
import cn.peldarel.common.data.TruthChatData;

/**
 * Another user's truth question: the question and its options; tapping an option posts it as
 * the answer (TruthMsgAnswerEventMessage on the default bus).
 */
public class TruthMsgView extends ChatMsgBaseView {
    private TextView mTvContent;
    private LinearLayout mOptions;

    public TruthMsgView(Context context) {
        super(context, R.layout.chatmsg_view_truth);
        init();
    }

    private void init() {
        mTvContent = convertView.findViewById(R.id.content);
        mOptions = convertView.findViewById(R.id.options);
    }

    @Override
    public void setData(GroupData data, IMMsgData msgData, IMMsgData lastMsgData) {
        super.setData(data, msgData, lastMsgData);
        // Group messages take the sender from the message.
        initUser(mMsgData.user);
        showQuestion();
    }

    @Override
    public void setData(IMChatData data, IMMsgData msgData, IMMsgData lastMsgData) {
        super.setData(data, msgData, lastMsgData);
        // Private chats take the sender from the chat data instead.
        initUser(mChatData.user);
        showQuestion();
    }

    private void showQuestion() {
        mTvContent.setText(mMsgData.content);
        // Old option views are removed first, so a rebound row doesn't keep the previous
        // question's options.
        mOptions.removeAllViews();
        if (mMsgData.options == null) {
            return;
        }
        // The listeners capture this message, so each answer carries the qId and qType of the
        // question its option was built for.
        final IMMsgData question = mMsgData;
        for (final TruthChatData option : mMsgData.options) {
            TextView item = new TextView(mContext);
            item.setText(option.content);
            item.setTextColor(mContext.getResources().getColor(R.color.chat_link));
            // setPadding takes raw pixels, so 12 is not scaled by density.
            item.setPadding(0, 12, 0, 12);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TruthMsgAnswerEventMessage answer = new TruthMsgAnswerEventMessage();
                    answer.qId = question.qId;
                    answer.qType = question.qType;
                    answer.content = option.content;
                    // Every tap posts a new answer event.
                    EventBusStation.BUS_DEFAULT.post(answer);
                }
            });
            mOptions.addView(item);
        }
    }
}
