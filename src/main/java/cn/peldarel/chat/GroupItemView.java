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
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.time.BBTimeUtil;
import cn.peldarel.devlib.widget.BBImageView;

public class GroupItemView extends LinearLayout {

    private CommonFragmentTabIndicator mCommonFragmentTabIndicator;
    private BBImageView mPortrait;
    private TextView mTvTime;
    private TextView mTvLastContent;
    private TextView mTvName;
    private IMSessionData mData;

    public GroupItemView(Context context) {
        super(context);
        init();
    }

    public GroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.session_group_item_view, this);
        mCommonFragmentTabIndicator = view.findViewById(R.id.new_count);
        mPortrait = view.findViewById(R.id.portrait);
        mTvTime = view.findViewById(R.id.time);
        mTvLastContent = view.findViewById(R.id.content);
        mTvName = view.findViewById(R.id.name);


    }

    public void setData(IMSessionData data){
        // Nothing is bound unless the session carries group data, so a null data or null group
        // leaves whatever the view showed before.
        if(data==null||data.group==null){
            return;
        }
        mData = data;
        BBImageLoader.loadImage(mPortrait, mData.picUrl);
        mCommonFragmentTabIndicator.showTip(mData.group.msgNewNum);
        mTvName.setText(mData.name);

        // Name, portrait and unread count are already set here; with no messages the time and
        // content views keep their previous text.
        if(mData.group.msgList==null||mData.group.msgList.msg.size()<=0){
            return;
        }

        // The last element of msgList.msg is taken as the preview message.
        IMMsgData msgData =data.group.msgList.msg.get(data.group.msgList.msg.size()-1);

        // Message type 2 shows a fixed placeholder instead of its content.
        if(msgData.mType==ChatMsgFactory.MSG_TYPE_IMAGE){
            mTvLastContent.setText("[图片]");
        }else {
            mTvLastContent.setText(msgData.content);
        }

        mTvTime.setText(BBTimeUtil.getNewTimeString(msgData.time));
    }
}
