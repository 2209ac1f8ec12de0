/*
 * Lists UserVote entries, each drawn by a newly built UserVoteView. setData swaps the whole list
 * and refreshes the views.
 */
package cn.peldarel.game.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.peldarel.common.data.UserVote;

import java.util.LinkedList;

public class ResultAdapter extends BaseAdapter {

    private LinkedList<UserVote> mVoteList;
    private LinkedList<Integer> selectCardList = new LinkedList<>();

    private Context mContext;

    private View.OnClickListener mListener;

    public ResultAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }


    public void setData(LinkedList<UserVote> data) {
        mVoteList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return mVoteList != null ? mVoteList.size() : 0;
    }

    @Override
    public UserVote getItem(int i) {
        return mVoteList != null ? mVoteList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        UserVote userVote = getItem(i);

        // 每次新建视图，不复用 convertView
        view = new UserVoteView(mContext);
        view.setTag(view);

        // The tag is the view itself, so this is the same UserVoteView.
        UserVoteView holder = (UserVoteView) view.getTag();


        // UserVoteView ignores a null entry and leaves its layout unfilled.
        holder.setData(userVote);
        return view;
    }

}
