package cn.peldarel.chat.msgwidget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldarel.chat.R;
import cn.peldarel.common.data.GroupData;
import cn.peldarel.common.data.IMChatData;
import cn.peldarel.common.data.IMMsgData;
import cn.peldarel.common.data.TruthChatData;
import cn.peldarel.common.modules.AccountModule;

/**
 * Own truth question: the question and its options, shown only; the sender is the logged-in
 * account.
 */
public class TruthMsgSelfView extends ChatMsgBaseView {
    private TextView mTvContent;
    private LinearLayout mOptions;

    public TruthMsgSelfView(Context context) {
        super(context, R.layout.chatmsg_view_self_truth);
        init();
    }

    private void init() {
        mTvContent = convertView.findViewById(R.id.content);
        mOptions = convertView.findViewById(R.id.options);
    }

    @Override
    public void setData(GroupData data, IMMsgData msgData, IMMsgData lastMsgData) {
        super.setData(data, msgData, lastMsgData);
        // A self message always shows the logged-in account, whatever user the message carries.
        initUser(AccountModule.get().getUser());
        showQuestion();
    }

    @Override
    public void setData(IMChatData data, IMMsgData msgData, IMMsgData lastMsgData) {
        super.setData(data, msgData, lastMsgData);
        initUser(AccountModule.get().getUser());
        showQuestion();
    }

    private void showQuestion() {
        mTvContent.setText(mMsgData.content);
        // Views are rebound with other messages, so old options are cleared first. A null options
        // list leaves none.
        mOptions.removeAllViews();
        if (mMsgData.options == null) {
            return;
        }
        // These options get no click listener. Only TruthMsgView lets an option be picked.
        for (TruthChatData option : mMsgData.options) {
            TextView item = new TextView(mContext);
            item.setText(option.content);
            item.setTextColor(mContext.getResources().getColor(R.color.chat_text_light));
            // setPadding takes raw pixels, so 12 is not scaled by density.
            item.setPadding(0, 12, 0, 12);
            mOptions.addView(item);
        }
    }
}
