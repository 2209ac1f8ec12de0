/*
 * Describes a single-layout row for a group in a share list and makes the whole row a selection
 * toggle. convert binds the GroupData into the row's data binding. A tap flips its mInnerIsSelect
 * flag, rebinds so the row redraws, and then tells the callback set through setCallback, if there
 * is one.
 */
package cn.peldarel.profile.userlist.list;

import android.databinding.DataBindingUtil;
import android.view.View;

import cn.peldarel.common.data.GroupData;
import cn.peldarel.devlib.callback.ICommonCallback;
import cn.peldarel.devlib.data.BaseItemData;
import cn.peldarel.devlib.widget.recyclerview.CommonRecyclerViewTable;
import cn.peldarel.profile.R;
import cn.peldarel.profile.databinding.WidgetGroupItemShareBinding;

import com.chad.library.adapter.base.BaseViewHolder;

public class GroupShareRecyclerViewTable implements CommonRecyclerViewTable{
    private ICommonCallback mCallback;

    @Override
    public int[] getLayoutId() {
        return new int[]{R.layout.widget_group_item_share};
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final BaseItemData baseItemData) {
        final GroupData groupData = (GroupData) baseItemData.data;
        final WidgetGroupItemShareBinding binding = DataBindingUtil.bind(baseViewHolder.convertView);
        baseViewHolder.convertView.getContext();
        binding.setGroup(groupData);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the item itself, so the selection survives row recycling and
                // is what later binds show.
                groupData.mInnerIsSelect = !groupData.mInnerIsSelect;
                binding.setGroup(groupData);
                if(mCallback != null){
                    mCallback.onResponse(null);
                }
            }
        });
    }

    /**
     * The listener reads this field at tap time, so a callback set after rows are bound still
     * receives their taps.
     */
    public void setCallback(ICommonCallback callback) {
        this.mCallback = callback;
    }
}
