/*
 * Binds group member rows. For each item it casts the wrapped data to User, binds it to the row
 * layout, picks a sex icon, fills the level text and attaches a follow toggle to the attention
 * view. The one layout id returned by getLayoutId matches GroupUserListItem.getItemType, so every
 * member row goes through convert.
 */
package cn.peldarel.chat.group;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;

import cn.peldarel.chat.R;
import cn.peldarel.profile.databinding.WidgetGroupUserItemBinding;
import cn.peldarel.common.data.User;
import cn.peldarel.common.databinding.DataBindingUserUtil;
import cn.peldarel.common.define.Sex;
import cn.peldarel.devlib.data.BaseItemData;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.widget.recyclerview.CommonRecyclerViewTable;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import com.chad.library.adapter.base.BaseViewHolder;

public class GroupUserRecyclerViewTable implements CommonRecyclerViewTable  {
    @Override
    public int[] getLayoutId() {
        return new int[]{R.layout.widget_group_user_item};
    }

    @Override
    public void convert(BaseViewHolder helper, BaseItemData baseItemData) {
        final User user = (User) baseItemData.data;
        final WidgetGroupUserItemBinding binding = DataBindingUtil.bind(helper.convertView);
        final Context context = helper.convertView.getContext();
        binding.setUser(user);

        if (user.userBase.sex == Sex.SEX_MALE) {
            binding.sex.setImageResource(R.drawable.icon_home_boy_13);
        } else if (user.userBase.sex == Sex.SEX_FEMALE) {
            binding.sex.setImageResource(R.drawable.icon_home_girl_13);
        } else {
            // Clears the icon for any other sex value, so a recycled row does not keep the
            // previous member's icon.
            binding.sex.setImageResource(0);
        }

        // The level text is set only when userOutcome is present; bingGrade is applied to the same
        // view either way.
        if (user.userOutcome != null) {
            binding.level.setText(user.userOutcome.expLevel);
        }
        DataBindingUserUtil.bingGrade(binding.level, user);

        // A new listener replaces the old one on each bind, capturing this row's user and binding.
        binding.attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHttpRequest<Void> request = RequestFactory.createRequest(context, Void.class);
                // The follow state is read at click time: hasFollow 0 calls fl/add, and any other
                // value calls fl/del.
                if (user.userFollow.hasFollow == 0) {
                    request.setPath("fl/add");
                } else {
                    request.setPath("fl/del");
                }
                request.setJsonKey("user");
                request.addParam("yUId", user.userBase.uId);
                request.send(new ZXHttpCallback<Void>() {
                    @Override
                    public void onResponse(ZXHttpResponse<Void> response) {
                        if (response.isSuccess()
                                ) {
                            // The flag is flipped only after a successful reply, then the user is
                            // rebound so the row redraws. A failed reply leaves both the flag and
                            // the row unchanged.
                            if (user.userFollow.hasFollow == 0) {
                                user.userFollow.hasFollow = 1;
                            } else {
                                user.userFollow.hasFollow = 0;
                            }
                            binding.setUser(user);
                        }
                    }
                });
            }
        });
    }
}
