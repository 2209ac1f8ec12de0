/*
 * Feeds a list view with cash log entries from a CashLogList. setData stores the list and triggers
 * a redraw. Count and item lookups treat a null list, or a null cashLog inside it, as empty.
 * getView builds a CashItemView for a new row; for a recycled row it takes the CashItemView from
 * the row's tag, then fills it with the entry.
 */
package cn.peldarel.balance.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.peldarel.balance.view.CashItemView;
import cn.peldarel.common.data.CashLog;
import cn.peldarel.common.data.CashLogList;

public class CashListAdapter extends BaseAdapter {
    private Context mContext;
    private CashLogList mData;

    public CashListAdapter(Context context) {
        mContext = context;
    }

    public void setData(CashLogList data) {
        mData = data;
        notifyDataSetChanged();
    }

    public int getCount() {
        return mData != null && mData.cashLog != null ? mData.cashLog.size() : 0;
    }

    public Object getItem(int position) {
        return mData != null && mData.cashLog != null ? mData.cashLog.get(position) : null;
    }

    public long getItemId(int position) {

        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        CashLog data = (CashLog) getItem(position);

        CashItemView view = null;
        if (convertView == null) {
            view = new CashItemView(mContext);
            convertView = view;
        } else {
            // CashItemView sets itself as its own tag in initView, so the tag of a recycled row is
            // the row itself.
            view = (CashItemView) convertView.getTag();

        }
        view.setData(data);
        return convertView;
    }

}
