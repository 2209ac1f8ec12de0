/*
 * Binding adapters that style profile and room widgets from a User: a grade badge, a join button,
 * a room status line and a horizontal medal list.
 */
package cn.peldarel.profile.databinding;

import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.peldarel.common.data.User;
import cn.peldarel.common.util.UserHelper;
import cn.peldarel.profile.R;
import cn.peldarel.profile.adapter.MedalAdapter;
import cn.peldarel.profile.medal.MedalManager;

public class DataBindingUserUtil {

    @BindingAdapter("bind_grade")
    public static void bingGrade(TextView mIconBottom, User mData) {
        if(mData==null || mData.userOutcome==null){
            return;
        }
        mIconBottom.setText(mData.userOutcome.expLevel);
        mIconBottom.setTextColor(Color.WHITE);
        mIconBottom.setBackgroundResource(UserHelper.getGradeBg(mData.userOutcome.expLevelNum));
        mIconBottom.setPadding(UserHelper.getGradePadding(mData.userOutcome.expLevelNum), 0, mIconBottom.getResources().getDimensionPixelOffset(R.dimen.default_gap_12), 0);
        mIconBottom.setIncludeFontPadding(false);
    }

    @BindingAdapter("bind_join")
    public static void bindJoin(TextView mJoinBtn, User mData) {
        if (mData.userGame != null && mData.userGame.isStarted == 1) {
            mJoinBtn.setText(mJoinBtn.getContext().getString(R.string.game_speact));
            mJoinBtn.setBackgroundResource(R.drawable.btn_home_list_seewar);
            return;
        }

        mJoinBtn.setText(mJoinBtn.getContext().getString(R.string.join));
        // mode 1 is a voice room
        mJoinBtn.setBackgroundResource(mData.userRoom.mode == 1 ?
                R.drawable.btn_home_list_voice :
                R.drawable.btn_home_list_video);
    }

    @BindingAdapter("bind_status")
    public static void bindStatus(TextView mRoomState, User mData) {
        if (mData.userGame != null && mData.userGame.isStarted == 1) {
            if (mData.userRoom != null)
                mRoomState.setText(String.format(mRoomState.getContext().getString(R.string.room_state), mData.userRoom.zId, mRoomState.getContext().getString(R.string.room_started)));
            return;
        }

        // In this branch userRoom must be non-null. isFull == 1 shows room_full, and any other
        // value shows room_unfull.
        mRoomState.setText(String.format(mRoomState.getContext().getString(R.string.room_state), mData.userRoom.zId, mData.userRoom.isFull == 1 ?
                mRoomState.getContext().getString(R.string.room_full) :
                mRoomState.getContext().getString(R.string.room_unfull)));
    }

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
