/*
 * Lists ChoiceItemData values and shows a marker only on selected entries. setData keeps the given
 * list itself, so later changes to that list appear on the next redraw.
 */
package cn.peldarel.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.peldarel.profile.R;
import cn.peldarel.profile.widget.ChoiceItemData;

import java.util.LinkedList;

public class SelectAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Null until setData; getCount then reports 0, so getView is not reached.
     */
    private LinkedList<ChoiceItemData> mData;

    public SelectAdapter(Context mContext) {
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(LinkedList<ChoiceItemData> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChoiceItemViewHolder holder;
        // A fresh row is inflated and its two views are found once, then the holder rides along as
        // the row's tag for later reuse.
        if (convertView == null) {
            holder = new ChoiceItemViewHolder();
            convertView = mInflater.inflate(R.layout.choice_item_layout, null);
            holder.value = convertView.findViewById(R.id.value);
            holder.selectState = convertView.findViewById(R.id.select_state);
            convertView.setTag(holder);
        } else {
            holder = (ChoiceItemViewHolder) convertView.getTag();
        }
        ChoiceItemData item = mData.get(position);
        // A null entry leaves the recycled row showing whatever it held before.
        if (item != null) {
            // String concatenation turns itemValue into text whatever its type.
            holder.value.setText(item.itemValue + "");
            holder.value.setVisibility(View.VISIBLE);
            if (item.isSelected) {
                holder.selectState.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, unlike GONE, keeps the marker's space, so the row layout stays the
                // same whether or not the entry is selected.
                holder.selectState.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
