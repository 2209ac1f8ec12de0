/*
 * Shows the users of a DonateRecord as list rows through a data-binding layout. setData swaps the
 * record and redraws, while getCount and getItem give 0 and null as long as the record or its user
 * list is absent. Each row keeps its binding object as its tag, so a recycled row is rebound
 * instead of inflated again.
 */
package cn.peldarel.profile.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.peldarel.common.app.GiftManager;
import cn.peldarel.common.data.DonateRecord;
import cn.peldarel.common.data.User;
import cn.peldarel.profile.R;
import cn.peldarel.profile.databinding.DonateItemLayoutBinding;

public class DonateRecordAdapter extends BaseAdapter {
    private Context mContext;
    private DonateRecord mData;

    public DonateRecordAdapter(Context context) {
        mContext = context;
    }

    public void setData(DonateRecord data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData != null && mData.userList != null && mData.userList.user != null ? mData.userList.user.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData != null && mData.userList != null && mData.userList.user != null ? mData.userList.user.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DonateItemLayoutBinding mBinding;
        User data = (User) getItem(position);
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the row its layout params without
            // adding it to the list directly.
            mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                    R.layout.donate_item_layout, parent, false);
            convertView = mBinding.getRoot();
            convertView.setTag(mBinding);
        } else {
            mBinding = (DonateItemLayoutBinding) convertView.getTag();
        }
        mBinding.setData(data);
        // The gift image is loaded outside the binding by gift id, so userCharmDonate must be
        // non-null for every listed user.
        GiftManager.getInst().loadBitmapById(data.userCharmDonate.giftId, mBinding.image);
        return convertView;
    }
}
