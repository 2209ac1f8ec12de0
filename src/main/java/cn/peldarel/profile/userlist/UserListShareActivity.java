/*
 * Lets the user pick groups and friends and send them an invitation that carries the gid of the
 * Share in the intent data. initData starts two independent requests, one for the user's groups
 * and one for invitable friends. Each success stores its results and calls mergeData, which
 * rebuilds one list: a header string, the groups, a second header string, then the users. Tapping
 * a row toggles the selection flag on that User or GroupData object. refresh enables the OK button
 * while any row is selected, and sendInvite sends the selected ids.
 */
package cn.peldarel.profile.userlist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.data.GroupData;
import cn.peldarel.common.data.GroupList;
import cn.peldarel.common.data.Share;
import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserList;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.devlib.base.BaseActivity;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.devlib.widget.recyclerview.RecylerviewOnItemClickListener;
import cn.peldarel.profile.R;
import cn.peldarel.profile.userlist.list.ShareAdapter;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import java.util.LinkedList;

public class UserListShareActivity extends BaseStatusBarActivity {

    public static Class<? extends BaseActivity> mSelfClass = UserListShareActivity.class;
    private CommonHttpRequest<UserList> mRequest = null;
    private CommonHttpRequest<GroupList> mGroupRequest;
    private CommonHttpRequest<Void> mInviteRequest = null;
    private RecyclerView mRecylerView;
    private View mOkBtn;

    private ShareAdapter mAdapter = null;
    /**
     * Set after the first successful user response; mergeData waits for it, so the list is never
     * shown with groups alone.
     */
    private boolean isUserInited;
    private boolean isGroupInited;

    private GroupList mGroupList = new GroupList();
    private UserList mUserList = new UserList();

    /**
     * Mixed rows of String headers, GroupData and User; positions here match the adapter's, which
     * click handling relies on.
     */
    private LinkedList<Object> mData = new LinkedList<Object>();
    private Share mShare = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_list);
        mRecylerView = findViewById(R.id.list);
        mOkBtn = findViewById(R.id.ok);
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInvite();
            }
        });

        mRecylerView.setLayoutManager(new LinearLayoutManager(this));
        mRecylerView.addOnItemTouchListener(new RecylerviewOnItemClickListener(this, new RecylerviewOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                doClickItem(position);
            }
        }));
        initData();
    }

    private void initData() {
        if (mIntentData != null) {
            mShare = (Share) mIntentData.data;
            mAdapter = new ShareAdapter(this);
            mRecylerView.setAdapter(mAdapter);
            loadData(true);
        }
    }

    /**
     * Loads both users and groups.
     */
    private void loadData(boolean isRefresh) {
        // The two requests run side by side and may answer in either order.
        loadUserData(isRefresh);
        loadGroupData(isRefresh);
    }

    public void loadGroupData(final boolean isRefresh) {
        if (mGroupRequest != null) {
            mGroupRequest.cancel();
        }
        mGroupRequest = RequestFactory.createRequest(this, GroupList.class);
        mGroupRequest.addParam("uId", AccountModule.get().getUId());
        // Both uId and yUId are the signed-in user's id.
        mGroupRequest.addParam("yUId", AccountModule.get().getUser().userBase.uId);
        mGroupRequest.setJsonKey("groupList");
        // Groups page by an utime cursor and users by a page cursor, each read from the stored
        // list's pageValue and sent only when loading more.
        if (!isRefresh && BBStringUtil.checkString(mGroupList.pageValue)) {
            mGroupRequest.addParam("utime", mGroupList.pageValue);
        }
        mGroupRequest.setPath("u/grouplist");
        mGroupRequest.send(new ZXHttpCallback<GroupList>() {
            @Override
            public void onResponse(ZXHttpResponse<GroupList> response) {
                mGroupRequest = null;
                if (response.isSuccess()) {
                    isGroupInited = true;
                    if (isRefresh) {
                        mGroupList.group.clear();
                    }
                    // Results are appended only when the response reports a positive count; a
                    // refresh that returns nothing still clears the old groups.
                    if (response.mData.group != null && response.mData.groupNum > 0) {
                        mGroupList.group.addAll(response.mData.group);
                    }
                    mergeData();
                }
            }
        });
    }

    public void loadUserData(final boolean isRefresh) {
        if (mRequest != null) {
            mRequest.cancel();
        }
        mRequest = RequestFactory.createRequest(this, UserList.class);
        mRequest.addParam("uId", AccountModule.get().getUId());
        mRequest.addParam("yUId", AccountModule.get().getUser().userBase.uId);
        mRequest.setJsonKey("userList");
        if (!isRefresh && BBStringUtil.checkString(mUserList.pageValue)) {
            mRequest.addParam("page", mUserList.pageValue);
        }
        mRequest.setPath("fl/invitelist");
        mRequest.send(new ZXHttpCallback<UserList>() {
            @Override
            public void onResponse(ZXHttpResponse<UserList> response) {
                mRequest = null;
                if (response.isSuccess()) {
                    isUserInited = true;
                    if (isRefresh) {
                        mUserList.user.clear();
                    }
                    if (response.mData.user != null && response.mData.userNum > 0) {
                        mUserList.user.addAll(response.mData.user);
                    }
                    mergeData();
                }
            }
        });
    }

    private void mergeData() {
        if (isUserInited) {
            // Rebuilt from scratch each time, so the groups section always precedes the friends
            // section, and an empty section gets no header. Example: one group and two friends
            // give five rows.
            mData.clear();
            if (mGroupList.group.size() > 0) {
                mData.add(getString(R.string.group_of_mine));
                mData.addAll(mGroupList.group);
            }
            if (mUserList.user.size() > 0) {
                mData.add(getString(R.string.friend_of_mine));
                mData.addAll(mUserList.user);
            }
            mAdapter.setData(mData);
        }
    }

    public void refresh() {
        int i = 0;
        // Header strings match neither type and are not counted.
        for (Object d : mData) {
            if (d instanceof User && ((User) d).mInnerIsSelect
                    || d instanceof GroupData && ((GroupData) d).mInnerIsSelect)
                i++;
        }
        mOkBtn.setEnabled(i > 0);

    }


    public void sendInvite() {
        StringBuilder userBuf = new StringBuilder(50);
        StringBuilder groupBuf = new StringBuilder(50);
        // Each selected id is followed by a comma, so users 3 and 8 give "3,8," with a trailing
        // comma.
        for (Object d : mData) {
            if (d instanceof User && ((User) d).mInnerIsSelect) {
                userBuf.append(((User) d).userBase.uId).append(',');
            } else if (d instanceof GroupData && ((GroupData) d).mInnerIsSelect) {
                groupBuf.append(((GroupData) d).gId).append(',');
            }
        }
        // With nothing selected, only a toast appears and no request is sent.
        if (userBuf.length() == 0 && groupBuf.length() == 0) {
            ToastUtil.showToast(this, "请选择好友或群");
            return;
        }

        // Success is toasted and the screen closes only when the server reports success.
        mInviteRequest = RequestFactory.createRequest(this, Void.class);
        mInviteRequest.setPath("g/invite");
        mInviteRequest.addParam("uId", AccountModule.get().getUId());
        // Each id list is sent only when non-empty, so an invite may carry users, groups or both.
        if (BBStringUtil.checkString(userBuf.toString())) {
            mInviteRequest.addParam("yUIds", userBuf.toString());
        }
        if (BBStringUtil.checkString(groupBuf.toString())) {
            mInviteRequest.addParam("groupIds", groupBuf.toString());
        }
        mInviteRequest.addParam("gId", mShare.gid);
        mInviteRequest.send(new ZXHttpCallback<Void>() {
            @Override
            public void onResponse(ZXHttpResponse<Void> response) {
                if (response.isSuccess()) {
                    ToastUtil.showToast(UserListShareActivity.this, "邀请已发出");
                    finish();
                } else {
                    ToastUtil.showToast(UserListShareActivity.this, response.mError.usermsg);
                }
            }
        });
    }

    public void doClickItem(int postion) {
        // Header rows are neither type, so tapping one changes nothing but still triggers a
        // redraw.
        if (mData.get(postion) instanceof GroupData) {
            GroupData data = (GroupData) mData.get(postion);
            data.mInnerIsSelect = !data.mInnerIsSelect;
        } else if (mData.get(postion) instanceof User) {
            User data = (User) mData.get(postion);
            data.mInnerIsSelect = !data.mInnerIsSelect;
        }
        // The whole list is redrawn so the toggled row shows its new state, then the OK button is
        // updated.
        mAdapter.notifyDataSetChanged();
        refresh();

    }
}
