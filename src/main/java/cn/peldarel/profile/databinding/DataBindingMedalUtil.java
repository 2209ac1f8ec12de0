/*
 * Registers a binding adapter for the bind_medallist attribute that fills a RecyclerView with a
 * user's achieved medals in a horizontal list.
 */
package cn.peldarel.profile.databinding;

import android.databinding.BindingAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.peldarel.common.data.User;
import cn.peldarel.profile.adapter.MedalAdapter;
import cn.peldarel.profile.medal.MedalManager;

public class DataBindingMedalUtil {
    @BindingAdapter("bind_medallist")
    public static void bindMedalList(RecyclerView mRecyclerView, User mData) {
        if(mData==null || mData.userOutcome==null){
            return;
        }
        MedalAdapter adapter=new MedalAdapter();
        LinearLayoutManager layoutManager=new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setAdapter(adapter);

        MedalManager manager=MedalManager.getInst();
        adapter.setData(manager.getAchievedMedalList(mData.userMedal,3));
    }
}
