/*
 * Shows a user row with a follow button and sends follow or unfollow requests from it. convert
 * binds the User into the row, picks the button image from the two follow flags, and installs a
 * click handler that posts to "fl/add" or "fl/del". Only when the server reports success does the
 * handler flip the local hasFollow flag, rebind the row and redraw the button with the same rule
 * used at bind time. On failure the row stays as it was.
 */
package cn.peldarel.profile.userlist.list;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;

import cn.peldarel.common.data.User;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.devlib.data.BaseItemData;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.widget.recyclerview.CommonRecyclerViewTable;
import cn.peldarel.profile.R;
import cn.peldarel.profile.databinding.WidgetUserItemBinding;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import com.chad.library.adapter.base.BaseViewHolder;

public class UserRecyclerViewTable implements CommonRecyclerViewTable{

    @Override
    public int[] getLayoutId() {
        return new int[]{R.layout.widget_user_item};
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseItemData baseItemData) {
        final User user = (User) baseItemData.data;
        final WidgetUserItemBinding binding = DataBindingUtil.bind(baseViewHolder.convertView);
        // The row's context is captured here and used to build the request when the button is
        // later tapped.
        final Context context = baseViewHolder.convertView.getContext();
        binding.setUser(user);
        // hasFollow and hasFollowed both 1 pick the first image, and hasFollow 1 alone picks the
        // second. Anything else picks the third image, for example hasFollow 0 with hasFollowed 1.
        if (user.userFollow.hasFollow == 1 && user.userFollow.hasFollowed == 1) {
            binding.attention.setImageResource(R.drawable.but_fans_25_hxgz);
        } else {
            if (user.userFollow.hasFollow == 1) {
                binding.attention.setImageResource(R.drawable.but_fans_25_ygz);
            } else {
                binding.attention.setImageResource(R.drawable.but_fans_25_gz);
            }
        }
        binding.attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHttpRequest<Void> request = RequestFactory.createRequest(context, Void.class);
                // Only a hasFollow of exactly 0 sends an add; any other value sends a delete.
                if (user.userFollow.hasFollow == 0) {
                    request.setPath("fl/add");
                } else {
                    request.setPath("fl/del");
                }
                // uId is the signed-in account from AccountModule, and yUId is the user shown in
                // this row.
                request.addParam("uId", AccountModule.get().getUId());
                request.setJsonKey("user");
                request.addParam("yUId", user.userBase.uId);
                request.send(new ZXHttpCallback<Void>() {
                    @Override
                    public void onResponse(ZXHttpResponse<Void> response) {
                        if (response.isSuccess()) {
                            // The flip maps 0 to 1 and every other value to 0, which matches the
                            // path chosen above.
                            if (user.userFollow.hasFollow == 0) {
                                user.userFollow.hasFollow = 1;
                            } else {
                                user.userFollow.hasFollow = 0;
                            }
                            binding.setUser(user);

                            // The same three-way rule as at bind time, so the button tracks the
                            // new hasFollow value.
                            if (user.userFollow.hasFollow == 1 && user.userFollow.hasFollowed == 1) {
                                binding.attention.setImageResource(R.drawable.but_fans_25_hxgz);
                            } else {
                                if (user.userFollow.hasFollow == 1) {
                                    binding.attention.setImageResource(R.drawable.but_fans_25_ygz);
                                } else {
                                    binding.attention.setImageResource(R.drawable.but_fans_25_gz);
                                }
                            }
                        }

                    }
                });

            }
        });
    }
}
