/*
 * Shows one vote result: the voted player's portrait, role name, seat number and death mark, above
 * a three-column grid of the players who voted for them. An entry with type 0 is shown as a
 * forfeit, with the portrait cleared and the role and seat badges hidden. Each setData builds a
 * new adapter over mMemberList, fills that list and refreshes it. Only the Context-only
 * constructor inflates mBinding, and setData depends on it.
 */
package cn.peldarel.game.data;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserVote;
import cn.peldarel.devlib.data.BaseItemData;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.widget.recyclerview.CommonRecyclerViewAdapter;
import cn.peldarel.game.R;
import cn.peldarel.game.databinding.UservoteViewLayoutBinding;
import cn.peldarel.game.role.Role;

import java.util.LinkedList;
import java.util.List;

public class UserVoteView extends RelativeLayout {

    private CommonRecyclerViewAdapter mAdapter = null;
    /**
     * Shared with the adapter by reference, so clearing it, adding to it and then notifying
     * updates the grid.
     */
    private List<BaseItemData> mMemberList = new LinkedList<>();

    private UservoteViewLayoutBinding mBinding;
    private Context mContext;

    public UserVoteView(Context context) {
        super(context);
        mContext = context;
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.uservote_view_layout, this, true);
    }

    public UserVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setData(UserVote userVote) {
        if (userVote != null ) {
            // Type 0 marks a forfeit, so no voted player's details are drawn.
            if (userVote.type == 0) {
                mBinding.portrait.setImageResource(0);
                mBinding.role.setVisibility(GONE);
                mBinding.portraitNum.setVisibility(GONE);
                mBinding.forfeit.setVisibility(VISIBLE);
            } else {
                BBImageLoader.loadImage(mBinding.portrait, userVote.votedUser.userBase.portraitUrl);
                mBinding.role.setText(Role.getName(userVote.votedUser.userGame.showRole));

                //狼人、匪使用狼人背景
                if((userVote.votedUser.userGame.showRole == Role.LR.getRoleNo()) || (userVote.votedUser.userGame.showRole == Role.ZY.getRoleNo()) ) {
                    mBinding.role.setBackgroundResource(R.drawable.img_bg_rolename_wolf);
                } else {
                    mBinding.role.setBackgroundResource(R.drawable.img_bg_rolename);
                }
                // isDeath == 1 shows the status mark and a grey seat number.
                if(userVote.votedUser.isDeath == 1) {
                    mBinding.userStatus.setVisibility(VISIBLE);
                    mBinding.portraitNum.setImageResource(R.drawable.game_small_grey_num);
                } else {
                    mBinding.userStatus.setVisibility(GONE);
                    mBinding.portraitNum.setImageResource(R.drawable.game_small_num);
                }
            }

            // This runs for forfeits too, so votedUser must be present even when type is 0.
            mBinding.portraitNum.getDrawable().setLevel(userVote.votedUser.userGame.seqId);

            mMemberList.clear();

            // Three columns, matching the count given to SpaceItemDecoration below.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            mBinding.votes.setLayoutManager(layoutManager);
            mAdapter = new CommonRecyclerViewAdapter(new VoteViewTable(), mMemberList);
            mBinding.votes.setAdapter(mAdapter);
            mBinding.votes.addItemDecoration(new SpaceItemDecoration(3, mContext.getResources().getDimensionPixelOffset(R.dimen.default_gap_30)));
            for (User user : userVote.voteUser) {
                mMemberList.add(new VoteItem(user));
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds top spacing to grid items that are not in the first row.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;
        private int count;

        public SpaceItemDecoration(int count, int space) {
            this.space = space;
            this.count = count;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // With count 3, positions 0 to 2 get no top offset, and position 3 onward gets the
            // space.
            if (parent.getChildPosition(view) > count - 1)
                outRect.top = space;
        }
    }
}
