/*
 * Feeds player seats into a two-column list: even positions are drawn with RoleLeftView and odd
 * positions with RoleRightView. setData clones the snapshot's user list, then remap reorders it so
 * that positions alternate between two runs of that list. One run starts at index 0; the other
 * starts at an offset chosen by zroom.type. getView binds each user with a flag that says whether
 * its seqId is in the selection list, which callers change through getSelectUser.
 */
package cn.peldarel.game.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.peldarel.common.data.GameStatus;
import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserList;
import cn.peldarel.game.role.BaseRoleView;
import cn.peldarel.game.role.RoleLeftView;
import cn.peldarel.game.role.RoleRightView;

import java.util.LinkedList;

public class PlayerAdapter extends BaseAdapter {

    /**
     * View types follow position parity, so each left/right pair forms one row.
     */
    private final int TYPE_LEFT = 0;

    private final int TYPE_RIGHT = 1;

    private LinkedList<User> mUserList;
    /**
     * Selected seat ids; handed out by reference, so a caller's edits show on the next getView.
     */
    private LinkedList<Integer> selectUserList = new LinkedList<>();

    private Context mContext;
    private GameStatus mData;

    private View.OnClickListener mListener;

    private View.OnClickListener mCardListener;

    public PlayerAdapter(Context context) {
        mContext = context;

    }

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public void setCardOnClickListener(View.OnClickListener listener) {
        mCardListener = listener;
    }

    public void setData(GameStatus data) {
        mData = data;

        if (mData == null) {
            mUserList = null;
            notifyDataSetChanged();
        } else {
            // The cloned order is set here and then replaced by remap.
            UserList temList = data.userList.clone();
            mUserList = temList.user;
            remap(data);
            notifyDataSetChanged();
        }
    }

    public void remap(GameStatus data) {
        if (data == null || data.userList == null) {
            return;
        }


        UserList temList = data.userList.clone();

        int size = temList.user.size();
        int j = 0;
        // m is the index where the odd-position run starts: room type 1 gives 3, type 2 gives 4,
        // type 3 gives 5, and other types or no room keep 3.
        int m = 3;
        if (data != null && data.zroom != null) {
            switch (data.zroom.type) {
                case 1:
                    j = 0;
                    m = 3;
                    break;
                case 2:
                    j = 0;
                    m = 4;
                    break;
                case 3:
                    j = 0;
                    m = 5;
                    break;
                default:
                    break;
            }
        }
        LinkedList<User> userList = new LinkedList<User>();
        for (int i = 0; i < size; i++) {
            User user;
            // Even positions take from the 0-based run and odd positions from the m-based run. For
            // six users in room type 1 the order is 0,3,1,4,2,5.
            if (i % 2 == 0) {

                user = temList.user.get(j);
                j++;

            } else {
                user = temList.user.get(m);
                m++;
            }
            userList.add(user);
        }
        mUserList = userList;
    }

    @Override
    public int getCount() {
        return mUserList != null ? mUserList.size() : 0;
    }

    @Override
    public User getItem(int i) {
        return mUserList != null ? mUserList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Must match the type used when the view was created, because recycled views are reused by
        // type.
        return position % 2 == 0 ? TYPE_LEFT : TYPE_RIGHT;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        User user = getItem(i);
        int type = getItemViewType(i);
        if (view == null) {
            if (type == TYPE_LEFT) {
                view = new RoleLeftView(mContext);
            } else {
                view = new RoleRightView(mContext);
            }
            // The view is its own tag, so the cast below yields the same object.
            view.setTag(view);
        }

        BaseRoleView roleView = (BaseRoleView) view.getTag();
        // The listener is set again on each bind because recycled views can come back from any
        // position.
        roleView.setOnClickListener(mListener);

        if (selectUserList.contains(user.userGame.seqId)) {
            roleView.setData(user, mData, true);
        } else {
            roleView.setData(user, mData, false);
        }
        return view;
    }

    public LinkedList<Integer> getSelectUser() {
        return selectUserList;
    }
}
