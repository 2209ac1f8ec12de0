/*
 * Binds IMSessionData entries from an IMSessionListData to list rows, using ChatItemView for
 * session type 0 and GroupItemView for type 1. The count is zero when no list or no session list
 * is set. getView looks up each entry by position. It reuses the recycled row only when it is
 * already of the matching class and otherwise creates a new one.
 */
package cn.peldarel.chat;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.peldarel.common.data.IMSessionData;
import cn.peldarel.common.data.IMSessionListData;

public class ChatListAdapter extends BaseAdapter {

    private FragmentActivity mContext;
    private IMSessionListData mData;

    public ChatListAdapter(FragmentActivity context) {
        mContext = context;

    }

    public void setData(IMSessionListData data) {
        mData = data;
        notifyDataSetChanged();
    }

    public int getCount() {
        return mData!=null && mData.session!=null?mData.session.size():0;
    }

    public int getItemViewType(int position) {
        // The row's view type is the session's type code, so chat and group rows are told apart by
        // 0 and 1.
        return getItem(position)!=null?getItem(position).type:0;
    }

    public IMSessionData getItem(int position) {
        // Unlike getCount, this does not check mData or session for null.
        return mData.session.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        IMSessionData data =  getItem(position);

        if (data.type == ChatConfig.SESSION_TYPE_CHAT) {
            ChatItemView view = null;
            // Both row classes pass through the same recycler, so a recycled view is reused only
            // if its class matches this entry's type.
            if (convertView == null || !(convertView instanceof ChatItemView)) {
                view = new ChatItemView(mContext);
                convertView = view;
            } else {
                        view = (ChatItemView) convertView;
            }
            view.setChatMsgData(data);
        } else if (data.type == ChatConfig.SESSION_TYPE_GROUP) {
            GroupItemView view = null;
            if (convertView == null || !(convertView instanceof GroupItemView)) {
                view = new GroupItemView(mContext);
                convertView = view;
            } else {
                view = (GroupItemView) convertView;
            }
            view.setData(data);
        }

        // For a type other than 0 or 1, convertView comes back untouched, which may be null.
        return convertView;
    }

}
