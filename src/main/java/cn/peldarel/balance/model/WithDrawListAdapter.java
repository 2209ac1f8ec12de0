/*
 * Feeds a list view with withdrawal entries read from mData.withdrawalList.withdrawal. setData
 * stores the list and triggers a redraw. Count and item lookups return zero and null when no list
 * is set or withdrawalList is null. getView makes a new WithdrawItemView for a fresh row, or takes
 * the one held in a recycled row's tag, and then binds the entry to it.
 */
package cn.peldarel.balance.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.peldarel.balance.view.WithdrawItemView;
import cn.peldarel.common.data.WithdrawalData;
import cn.peldarel.common.data.WithdrawalList;

public class WithDrawListAdapter extends BaseAdapter {
    private Context mContext;
    private WithdrawalList mData;

    public WithDrawListAdapter(Context context) {
        mContext = context;
    }

    public void setData(WithdrawalList data) {
        mData = data;
        notifyDataSetChanged();
    }

    public int getCount() {
        // Only mData and withdrawalList are checked here; the withdrawal list itself is
        // dereferenced directly.
        return mData != null && mData.withdrawalList!= null ? mData.withdrawalList.withdrawal.size() : 0;
    }

    public Object getItem(int position) {
        return mData != null && mData.withdrawalList!= null ? mData.withdrawalList.withdrawal.get(position) : null;
    }

    public long getItemId(int position) {

        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        WithdrawalData data = (WithdrawalData) getItem(position);

        WithdrawItemView view = null;
        if (convertView == null) {
            view = new WithdrawItemView(mContext);
            convertView = view;
        } else {
            // The cast only works if a recycled row carries its WithdrawItemView as its tag.
            view = (WithdrawItemView) convertView.getTag();

        }
        view.setData(data);
        return convertView;
    }

}
