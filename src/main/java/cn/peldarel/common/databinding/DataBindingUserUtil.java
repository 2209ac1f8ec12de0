/*
 * Supplies three data-binding adapters that style a TextView from a User: a grade badge, a join or
 * spectate button, and a room status line. Each adapter returns without touching the view when the
 * User, or the part of it that the adapter reads, is null.
 */
package cn.peldarel.common.databinding;

import android.databinding.BindingAdapter;
import android.view.Gravity;
import android.widget.TextView;

import cn.peldarel.common.R;
import cn.peldarel.common.data.User;
import cn.peldarel.common.util.UserHelper;

public class DataBindingUserUtil {
        @BindingAdapter("bind_grade")
    public static void bingGrade(TextView mIconBottom, User user){
        if(user==null||user.userOutcome==null) return;
        // The text comes from expLevel, while the background and left padding are both looked up
        // from expLevelNum and the right padding is a fixed dimension; setTextSize(float) takes 10
        // as sp.
        mIconBottom.setText(user.userOutcome.expLevel);
        mIconBottom.setTextColor(0xffffffff);
        mIconBottom.setBackgroundResource(UserHelper.getGradeBg(user.userOutcome.expLevelNum));
        mIconBottom.setPadding(  UserHelper.getGradePadding(user.userOutcome.expLevelNum),0,mIconBottom.getResources().getDimensionPixelOffset(R.dimen.default_gap_12),0);
        mIconBottom.setIncludeFontPadding(false);
        mIconBottom.setTextSize(10);
        mIconBottom.setGravity(Gravity.CENTER);

    }

    @BindingAdapter("bind_join")
    public static void bindJoin(TextView mJoinBtn, User mData){
        // Leaves the view untouched when the user or its room is missing; userGame may be null.
        if(mData==null||mData.userRoom==null) return;
        // The spectate look is chosen only when game info exists and either the game has started
        // or the room is full, so a full room with a null userGame still shows join.
        if(mData.userGame!=null&&(mData.userGame.isStarted==1||mData.userRoom.isFull==1)){
            mJoinBtn.setText(mJoinBtn.getContext().getString(R.string.game_speact));
            mJoinBtn.setBackgroundResource(R.drawable.btn_home_list_seewar);
        }else{
            mJoinBtn.setText(mJoinBtn.getContext().getString(R.string.join));
            // Mode 1 picks the voice background; any other mode value picks video.
            mJoinBtn.setBackgroundResource(mData.userRoom.mode==1?R.drawable.btn_home_list_voice:R.drawable.btn_home_list_video);
        }

    }


    @BindingAdapter("bind_status")
    public static void bindStatus(TextView mRoomState, User mData){
        if(mData==null||mData.userRoom==null) return;
        // The room_state format string receives zId first, then disRoomInfo.
        mRoomState.setText(String.format(mRoomState.getContext().getString(R.string.room_state),mData.userRoom.zId,mData.userRoom.disRoomInfo));
        }
}
