/*
 * Feeds a list view with users from a UserList and reuses one SpectateItemView per row. setData
 * swaps the list and refreshes the view. Each bind gives the row a fresh click handler that opens
 * spectating for the game of that row's user.
 */
package cn.peldarel.werewolf.home.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserList;
import cn.peldarel.common.modules.GameModule;

public class SpectateAdapter extends BaseAdapter {
    private UserList mData;
    private Context mContext;

    public SpectateAdapter(Context context){
        mContext = context;
    }

    public void setData(UserList data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is userNum rather than the list size, so the user list must contain at least
        // userNum entries or getItem fails on later positions.
        return mData == null ? 0 : mData.userNum;
    }

    @Override
    public User getItem(int position) {
        return mData == null ? null : mData.user.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final User user = getItem(position);
        // A fresh row tags itself, so both new and recycled rows are read back through the tag
        // below.
        if(convertView == null){
            SpectateItemView mView = new SpectateItemView(mContext);
            convertView = mView;
            convertView.setTag(mView);
        }
        SpectateItemView mView = (SpectateItemView)convertView.getTag();
        mView.setData(user);
        // The listener is recreated per bind so it captures the current row's user; user.userGame
        // must be non-null when the row is clicked.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameModule.get().gameSpectate(mContext,user.userGame.gId);
            }
        });
        return convertView;
    }
}
