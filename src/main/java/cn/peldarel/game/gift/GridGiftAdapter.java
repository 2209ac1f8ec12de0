package cn.peldarel.game.gift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.peldarel.common.data.GiftItem;

import java.util.List;

/**
 * The gift picker's grid: one GiftItemView per gift.
 */
class GridGiftAdapter extends BaseAdapter {

    private List<GiftItem> mData;

    GridGiftAdapter() {
    }

    /**
     * The adapter holds the caller's list itself, so call this again after changing the list to
     * refresh the grid. Null shows an empty grid.
     */
    void setData(List<GiftItem> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public GiftItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a GiftItemView is reused; any other recycled view is replaced.
        GiftItemView view = convertView instanceof GiftItemView ? (GiftItemView) convertView : new GiftItemView(parent.getContext());
        view.setData(getItem(position));
        return view;
    }
}
