/*
 * Displays one spectatable user row by inflating a data-bound layout into this LinearLayout. The
 * join button runs the handler supplied by the adapter, while the portrait opens the profile of
 * whichever user is currently bound.
 */
package cn.peldarel.werewolf.home.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.peldarel.common.data.User;
import cn.peldarel.common.modules.ProfileModule;
import cn.peldarel.werewolf.R;
import cn.peldarel.werewolf.databinding.SpectateItemViewLayoutBinding;

public class SpectateItemView extends LinearLayout{
    private User mData;
    private Context mContext;
    private SpectateItemViewLayoutBinding mBinding;
    public SpectateItemView(Context context) {
        super(context);
        mContext = context;
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.spectate_item_view_layout,this,true);
    }

    /**
     * Hands back the binding root in place of the usual window root; the portrait handler gets its
     * Context from it.
     */
    @Override
    public View getRootView() {
        return mBinding.getRoot();
    }

    /**
     * Only the join button receives the given listener; the row itself stays unclickable, and the
     * portrait reads the bound user when tapped, not when set.
     */
    public void setOnClickListener(OnClickListener listener){
        mBinding.join.setOnClickListener(listener);
        mBinding.portrait.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //查看个人信息
                ProfileModule.get().startProfile(getRootView().getContext(),mBinding.getUser());

            }
        });
    }

    /**
     * Null is skipped, leaving a recycled row showing the user it had before.
     */
    public void setData(User user){
        if(user!=null){
            mBinding.setUser(user);
        }
    }
}
