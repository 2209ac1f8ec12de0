/*
 * Shows a group's messages in a list, one row per entry of msgList.msg. ChatMsgFactory maps each
 * message to a view type and builds its row view. The view's binder is kept in the row's tag, so a
 * recycled row is bound again without being rebuilt. Each row gets the group, its message and the
 * message before it. setData swaps the group and redraws the list.
 */
package cn.peldarel.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.peldarel.chat.chatmsg.GroupMsgActivity;
import cn.peldarel.chat.msgwidget.ChatMsgBaseView;
import cn.peldarel.chat.msgwidget.ChatMsgFactory;
import cn.peldarel.common.data.GroupData;
import cn.peldarel.common.data.IMMsgData;
import cn.peldarel.devlib.base.BaseActivity;

public class IMGroupMsgAdapter extends BaseAdapter {

    private BaseActivity mActivity;

    private GroupData mData;

    public IMGroupMsgAdapter(GroupMsgActivity activity){
        mActivity = activity;
    }

    public void setData(GroupData data){
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is 0 when the group, its msgList or its msg list is null. The list then asks
        // for no rows, so getItem and getView need no null checks of their own.
        return mData==null ||mData.msgList == null || mData.msgList.msg==null?0:mData.msgList.msg.size();
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value ChatMsgFactory.getMsgType can return, or recycled views of the
        // wrong kind would be handed back; view types start at 1, so the highest needs one extra slot.
        return ChatMsgFactory.getMsgTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        IMMsgData msg = (IMMsgData) getItem(position);
        return ChatMsgFactory.getMsgType(msg);
    }

    @Override
    public Object getItem(int position) {
        // There is no null or range check here. This depends on getCount having allowed the
        // position.
        return mData.msgList.msg.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IMMsgData msg = (IMMsgData) getItem(position);
        ChatMsgBaseView chatMsgBaseView;
        // Rows are recycled within one view type only, so a reused convertView's tag always holds
        // a binder built for this message's kind.
        if (convertView == null) {
            chatMsgBaseView = ChatMsgFactory.getChatMsg(mActivity, msg);
            convertView = chatMsgBaseView.getRootView();
            convertView.setTag(chatMsgBaseView);
        } else {
            chatMsgBaseView = (ChatMsgBaseView) convertView.getTag();
        }
        // The first row has no predecessor and gets null. Each later row is given the message at
        // position - 1, so row 3 is set beside the message at row 2.
        if (position > 0) {
            chatMsgBaseView.setData(mData, msg, mData.msgList.msg.get(position - 1));
        } else {
            chatMsgBaseView.setData(mData, msg, null);
        }
        return convertView;
    }

}
