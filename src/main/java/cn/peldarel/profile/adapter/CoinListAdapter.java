/*
 * Flattens a MallData into one row list for a coin list: a header string, the normal items, then a
 * second header and the high-price items. setData replaces the data, rebuilds the flat list
 * through remap and redraws. getItemViewType tells headers from items by class, so each row kind
 * gets its own recycled views: headers are styled TextViews built in code, items are inflated rows
 * filled by fillData.
 */
package cn.peldarel.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.peldarel.common.data.ItemData;
import cn.peldarel.common.data.MallData;
import cn.peldarel.profile.R;

import java.util.LinkedList;

public class CoinListAdapter extends BaseAdapter {

    public static class ViewHolder {
        public TextView mDesc;
        public TextView mBtn;
    }

    /**
     * Flat row list in display order, mixing String header rows and ItemData rows, which is why it
     * holds Object.
     */
    private LinkedList<Object> mMap = null;

    /**
     * Values returned by getItemViewType; they must stay within 0 to getViewTypeCount() minus 1.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PINNED = 1;
    private Context mContext;


    public CoinListAdapter(Context context) {
        mContext = context;
        mMap = new LinkedList<>();
    }

    private MallData mData; // 所有信息

    public void setData(MallData list) {
        this.mData = list;
        remap();
        notifyDataSetChanged();
    }


    /**
     * Rebuilds mMap from mData, which must already be set. For example, 3 normal items and 2
     * high-price items give 7 rows: a header at 0, items at 1 to 3, a header at 4, items at 5 and
     * 6. A list that is absent or empty adds no header either.
     */
    private void remap() {
        mMap.clear();
        if (mData.itemList != null && mData.itemList.item != null && mData.itemList.item.size() > 0) {
            mMap.add(mContext.getString(R.string.coin_charged));
            mMap.addAll(mData.itemList.item);
        }
        if (mData.itemListHigh != null && mData.itemListHigh.item != null && mData.itemListHigh.item.size() > 0) {
            mMap.add(mContext.getResources().getString(R.string.coin_high));
            for (ItemData item : mData.itemListHigh.item) {
                // Marks the shared ItemData object itself as high-price, so the flag stays on it
                // outside this adapter too.
                item.isHighPrice = 1;
                mMap.add(item);
            }
        }

    }

    @Override
    public int getCount() {
        return mMap != null ? mMap.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        Object mObj = getItem(position);
        // Any row that is not an ItemData, meaning a header String, counts as pinned.
        if (mObj instanceof ItemData) {
            return TYPE_NORMAL;
        }
        return TYPE_PINNED;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return mMap != null ? mMap.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        // The list only passes back a convertView made for the same view type, so each branch can
        // cast its own tag.
        if (type != TYPE_PINNED) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.coin_item_layout, null);
                holder.mDesc = convertView.findViewById(R.id.coin);
                holder.mBtn = convertView.findViewById(R.id.price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            fillData(holder, (ItemData) getItem(position), type);
        } else {
            TextView mPinnView;
            if (convertView == null) {
                mPinnView = new TextView(mContext);
                mPinnView.setTextColor(mContext.getResources().getColor(R.color.home_nopoi_color));
                mPinnView.setTextSize(0, mContext.getResources().getDimension(R.dimen.default_size_24));
                mPinnView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.default_gap_30),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.default_gap_20),
                        0,
                        mContext.getResources().getDimensionPixelOffset(R.dimen.default_gap_20)
                );
                mPinnView.setBackgroundColor(mContext.getResources().getColor(R.color.list_page_bg));
                convertView = mPinnView;
                // The header row is its own TextView, so it stores itself as its tag.
                convertView.setTag(mPinnView);
            } else {
                mPinnView = (TextView) convertView.getTag();
            }
            mPinnView.setText((String) getItem(position));
        }
        return convertView;
    }

    /**
     * Every row gets the same colors, background and coin icon; only the name and the price text
     * vary per item.
     */
    private void fillData(ViewHolder holder, ItemData coinData, int type) {
        holder.mBtn.setTextColor(mContext.getResources().getColor(R.color.common_main));
        holder.mBtn.setBackgroundResource(R.drawable.common_bg_main_80);
        holder.mDesc.setText(coinData.name);
        holder.mDesc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_money_36, 0, 0, 0);
        holder.mBtn.setText(coinData.priceStr);
    }
}
