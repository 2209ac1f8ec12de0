/*
 * Feeds one chat's message list to a ListView. Each row's view type comes from ChatMsgFactory, and
 * new rows are built by the factory and kept in the root view's tag. Every bind passes the chat
 * data, the message and the message before it.
 */
package cn.peldarel.chat.msgwidget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.peldarel.chat.chatmsg.ChatMsgActivity;
import cn.peldarel.common.data.IMChatData;
import cn.peldarel.common.data.IMMsgData;
import cn.peldarel.devlib.base.BaseActivity;

public class IMChatMsgAdapter extends BaseAdapter {
    private IMChatData mDatas;
    private BaseActivity mActivity;

    public IMChatMsgAdapter(ChatMsgActivity context) {
        mActivity = context;
    }

    public void setIMChatMsgData(IMChatData imMsgData) {
        mDatas = imMsgData;
    }

    @Override
    public int getCount() {
        // A missing level anywhere in the chat data counts as an empty list, so the other methods
        // run only for positions below this size.
        if (mDatas != null && mDatas.msgList != null && mDatas.msgList.msg != null) {
            return mDatas.msgList.msg.size();
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // view types start at 1, so the highest type needs one extra slot
        return ChatMsgFactory.getMsgTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        IMMsgData data = (IMMsgData) getItem(position);
        return ChatMsgFactory.getMsgType(data);
    }

    @Override
    public Object getItem(int i) {
        return mDatas.msgList.msg.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        IMMsgData data = (IMMsgData) getItem(i);
        ChatMsgBaseView chatView = null;
        // ListView hands back only a row of the same view type, so the tag already holds the right
        // ChatMsgBaseView subclass.
        if (view == null) {
            chatView = ChatMsgFactory.getChatMsg(mActivity, data);
            view = chatView.getRootView();
            view.setTag(chatView);
        }
        chatView = (ChatMsgBaseView) view.getTag();
        // The first row gets no predecessor, so it always shows its time.
        if (i > 0) {
            chatView.setData(mDatas, data, mDatas.msgList.msg.get(i - 1));
        } else {
            chatView.setData(mDatas, data, null);
        }
        return view;
    }
}
