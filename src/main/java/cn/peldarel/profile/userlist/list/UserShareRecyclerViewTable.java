/*
 * Describes a single-layout share row for a user and makes the row toggle that user's selection. A
 * tap flips mInnerIsSelect on the User, rebinds so the row redraws, and notifies the callback from
 * setCallback with a null argument.
 */
package cn.peldarel.profile.userlist.list;

import android.databinding.DataBindingUtil;
import android.view.View;

import cn.peldarel.common.data.User;
import cn.peldarel.devlib.callback.ICommonCallback;
import cn.peldarel.devlib.data.BaseItemData;
import cn.peldarel.devlib.widget.recyclerview.CommonRecyclerViewTable;
import cn.peldarel.profile.R;
import cn.peldarel.profile.databinding.WidgetUserItemShareBinding;

import com.chad.library.adapter.base.BaseViewHolder;

public class UserShareRecyclerViewTable implements CommonRecyclerViewTable{

    private ICommonCallback mCallback;
    @Override
    public int[] getLayoutId() {
        return new int[]{R.layout.widget_user_item_share};
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final BaseItemData baseItemData) {
        final User user = (User) baseItemData.data;
        final WidgetUserItemShareBinding binding = DataBindingUtil.bind(baseViewHolder.convertView);
        binding.setUser(user);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is kept on the User, so it outlives the row view and is read back on
                // each later bind.
                user.mInnerIsSelect = !user.mInnerIsSelect;
                binding.setUser(user);
                if(mCallback !=null){
                    mCallback.onResponse(null);
                }
            }
        });
    }

    /**
     * This may be set before or after rows are bound, because each tap reads the field afresh.
     */
    public void setCallback(ICommonCallback callback) {
        this.mCallback = callback;
    }
}
