package cn.peldarel.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldarel.chat.msgwidget.ChatMsgFactory;
import cn.peldarel.chat.widget.CommonFragmentTabIndicator;
import cn.peldarel.common.data.IMMsgData;
import cn.peldarel.common.data.IMSessionData;
import cn.peldarel.common.define.Sex;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.time.BBTimeUtil;
import cn.peldarel.devlib.widget.BBImageView;

/**
 * One session row: portrait, unread badge, name with a sex icon, and the last message with its
 * time.
 */
public class ChatItemView extends LinearLayout {
    private BBImageView mPortrait;
    private TextView mTvTime;
    private TextView mTvLastContent;
    private TextView mTvName;
    private CommonFragmentTabIndicator mCommonFragmentTabIndicator;
    private IMSessionData msgData;

    public ChatItemView(Context context) {
        super(context);
        init();

    }

    public ChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.session_chat_item_view, this);
        mCommonFragmentTabIndicator = v.findViewById(R.id.new_count);
        mPortrait = v.findViewById(R.id.portrait);
        mTvTime = v.findViewById(R.id.time);
        mTvLastContent = v.findViewById(R.id.content);
        mTvName = v.findViewById(R.id.name);

    }


    public void setChatMsgData(IMSessionData data) {
        // Rows with no chat keep whatever a recycled view showed before.
        if (data == null || data.chat == null)
            return;
        msgData = data;
        BBImageLoader.loadImage(mPortrait, msgData.picUrl);
        mCommonFragmentTabIndicator.showTip(msgData.chat.msgNewNum);
        mTvName.setText(msgData.name);

        // sex 1 shows the boy icon, 2 the girl icon, anything else none; chat.user and its
        // userBase must not be null.
        if (msgData.chat.user.userBase.sex == Sex.SEX_MALE) {
            mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_home_boy_13, 0);
        } else if (msgData.chat.user.userBase.sex == Sex.SEX_FEMALE) {
            mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_home_girl_13, 0);
        } else {
            mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // With no messages, time and content are not reset and may still show the recycled row's
        // values.
        if (msgData.chat.msgList != null) {
            if(msgData.chat.msgList.msg.size()>0) {
                // The newest message is the last in the list.
                IMMsgData lastMsg = data.chat.msgList.msg.get(data.chat.msgList.msg.size() - 1);
                // 图片消息
                if(lastMsg.mType==ChatMsgFactory.MSG_TYPE_IMAGE)
                    mTvLastContent.setText("[图片]");
                else
                    mTvLastContent.setText(lastMsg.content);
                mTvTime.setText(BBTimeUtil.getNewTimeString(lastMsg.time));
            }
        }
    }
}
