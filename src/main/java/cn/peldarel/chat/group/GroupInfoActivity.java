/*
 * Shows one group's details in a header above a paged list of its members, and lets the current
 * user leave the group or flip a group setting. The activity is launched for a result with a
 * serialized GroupData under "data". initView builds the adapter and header binding, and initData
 * then fills them and starts the first load. Each loadData call refetches the group info and
 * requests one page of members. Pages accumulate both in mUserList and as rows in mData, which the
 * adapter shares. Leaving the group finishes with RESULT_OK and isJoined set to false.
 */
package cn.peldarel.chat.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import cn.peldarel.chat.R;
import cn.peldarel.chat.databinding.ActivityGroupInfoBinding;
import cn.peldarel.chat.databinding.GroupInfoHeaderLayoutBinding;
import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.data.GroupData;
import cn.peldarel.common.data.GroupInfo;
import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserList;
import cn.peldarel.common.dialog.DialogHelper;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.devlib.data.BaseItemData;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.devlib.widget.recyclerview.CommonRecyclerViewAdapter;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.LinkedList;
import java.util.List;

public class GroupInfoActivity extends BaseStatusBarActivity {

    /**
     * Starts as a wrapper around the intent's GroupData. Each successful info reply replaces it,
     * and the header and settings switch read from it.
     */
    private GroupInfo mGroupInfo;
    private GroupInfoHeaderLayoutBinding mHeaderBinding;

    /**
     * The context is cast to Activity for startActivityForResult, so it must be one. The result
     * comes back under reqCode after the user leaves the group.
     */
    public static void startActivity(Context context, GroupData data, int reqCode) {
        Intent intent = new Intent(context, GroupInfoActivity.class);
        intent.putExtra("data", data);
        ((Activity) context).startActivityForResult(intent, reqCode);
    }

    /**
     * Holds the pending member-list request, or null once its reply is handled. loadData cancels a
     * pending one before replacing it.
     */
    private CommonHttpRequest<UserList> mRequest = null;
    private ActivityGroupInfoBinding mBinding = null;
    private CommonRecyclerViewAdapter mAdapter = null;
    /**
     * This is the same list instance the adapter was built with, so it is changed in place and
     * followed by notifyDataSetChanged.
     */
    private List<BaseItemData> mData = new LinkedList<>();
    /**
     * Collects every loaded member plus the paging cursor from the latest reply; the next
     * load-more request sends that cursor back.
     */
    private UserList mUserList = new UserList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_group_info);

        // Order matters here: initData calls setInfo on mHeaderBinding, and loadData uses
        // mAdapter, and initView creates both.
        initView();
        initData();
    }

    private void initView() {
        mBinding.titleBar.setRightClickListener(mListener);

        mBinding.list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonRecyclerViewAdapter(new GroupUserRecyclerViewTable(), mData);
        // Scrolling to the end asks for the next page with loadData(false), which appends rather
        // than clearing.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, mBinding.list);
        mBinding.list.setAdapter(mAdapter);

        // The header is inflated without a parent and added as an adapter header, so it scrolls
        // with the member rows. setHandler exposes this activity to the layout's binding
        // expressions.
        mHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(this),R.layout.group_info_header_layout, null, false);
        mAdapter.addHeaderView(mHeaderBinding.getRoot());
        mHeaderBinding.setHandler(this);

        mHeaderBinding.onoff.setOnClickListener(mListener);

    }

    private void initData() {
        GroupData groupData = (GroupData) getIntent().getSerializableExtra("data");
        // Without the extra the activity finishes at once; no request is sent, and mGroupInfo
        // stays null.
        if (groupData == null) {
            finish();
        } else {
            mGroupInfo = new GroupInfo();
            mGroupInfo.group = groupData;
            mHeaderBinding.setInfo(mGroupInfo);
            loadData(true);
        }
    }


    /**
     * One listener serves both clickable views and dispatches by comparing view identity.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBinding.titleBar.getRightView()) {
                onExit();
            } else if (v == mHeaderBinding.onoff) {
                changeGroupSetting();
            }
        }
    };

    private void onExit() {
        // exitGroup runs only when the dialog is confirmed; the null argument gives the other
        // choice no action.
        DialogHelper.showCustomDialog(this, getString(R.string.group_exit_remind), new Runnable() {
            @Override
            public void run() {
                exitGroup();
            }
        }, null);
    }

    private void exitGroup() {
        if (mGroupInfo != null) {
            CommonHttpRequest<Void> request = RequestFactory.createRequest(this, null);
            request.setUrl(GroupHttpConfig.GROUP_DEL_USER);
            // Passes the group id and the signed-in user's uId as yUId, so the delete-user
            // endpoint removes the current user.
            request.addParam("gId", mGroupInfo.group.gId);
            request.addParam("yUId", AccountModule.get().getUser().userBase.uId);
            request.send(new ZXHttpCallback() {
                @Override
                public void onResponse(ZXHttpResponse response) {
                    if (!response.isSuccess()) {
                        ToastUtil.showToast(GroupInfoActivity.this, response.mError.usermsg);
                    } else {
                        // The caller reads isJoined from the result to learn that membership
                        // ended.
                        Intent intent = new Intent();
                        intent.putExtra("isJoined", false);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * isRefresh true clears the displayed rows before the reply is added; false continues from the
     * stored paging cursor.
     */
    public void loadData(final boolean isRefresh) {
        // The group info is refetched on every call, including each load-more page.
        sendGroupInfoMessage();
        if (mRequest != null) {
            mRequest.cancel();
        }
        mRequest = RequestFactory.createRequest(this, UserList.class);
        mRequest.addParam("gId", mGroupInfo.group.gId);
        mRequest.setJsonKey("userList");
        // On load-more, when BBStringUtil.checkString accepts pageKey, the previous cursor is sent
        // as a parameter named by pageKey itself. A refresh sends only gId.
        if (!isRefresh && mUserList != null && BBStringUtil.checkString(mUserList.pageKey)) {
            mRequest.addParam(mUserList.pageKey, mUserList.pageValue);
        }
        mRequest.setUrl(GroupHttpConfig.GROUP_USERLIST);

        mRequest.send(new ZXHttpCallback<UserList>() {
            @Override
            public void onResponse(ZXHttpResponse<UserList> response) {
                // This runs for success and failure alike: it clears the pending handle and calls
                // loadMoreComplete so the load-more footer can finish.
                mRequest = null;
                mAdapter.loadMoreComplete();
                if (!response.isSuccess()) {
                    ToastUtil.showToast(GroupInfoActivity.this, response.mError.usermsg);
                } else {
                    if (isRefresh) {
                        mData.clear();
                    }
                    // A successful reply with a null user list changes nothing else, including
                    // whether load-more is enabled.
                    if (response.mData.user != null) {
                        UserList data = response.mData;


                        mUserList.user.addAll(data.user);
                        // The count is recomputed from the accumulated list. For example, a first
                        // page of 20 gives 20, and a second page of 20 gives 40.
                        mUserList.userNum = mUserList.user.size();
                        mUserList.pageKey = data.pageKey;
                        mUserList.pageValue = data.pageValue;
                        mUserList.hasMore = data.hasMore;
                        // Load-more stays on only when hasMore is exactly 1; any other value turns
                        // it off.
                        mAdapter.setEnableLoadMore(mUserList.hasMore == 1);

                        // Each User is wrapped in a GroupUserListItem, whose item type picks the
                        // member row layout.
                        for (User userList : response.mData.user) {
                            mData.add(new GroupUserListItem(userList));
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Uses setPath rather than setUrl. These requests are not cancelled, so each successful reply
     * replaces mGroupInfo as a whole, rebinds the header and redraws the switch.
     */
    private void sendGroupInfoMessage() {
        CommonHttpRequest<GroupInfo> request = RequestFactory.createRequest(this, GroupInfo.class);
        request.setPath(GroupHttpConfig.GROUP_INFO);
        request.addParam("gId", mGroupInfo.group.gId);

        request.send(new ZXHttpCallback<GroupInfo>() {
            @Override
            public void onResponse(ZXHttpResponse<GroupInfo> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(GroupInfoActivity.this, response.mError.usermsg);
                } else {
                    mGroupInfo = response.mData;
                    mHeaderBinding.setInfo(mGroupInfo);
                    setGroupSetting(mGroupInfo.settings);
                }
            }
        });
    }

    /**
     * A value of 1 shows but_my_switch_n, and any other value shows but_my_switch_s.
     */
    private void setGroupSetting(int settings){
        mHeaderBinding.onoff.setImageResource(settings == 1 ? R.drawable.but_my_switch_n : R.drawable.but_my_switch_s);
    }

    private void changeGroupSetting() {
        if (mGroupInfo != null) {
            // Only 0 maps to 1, and every other value maps to 0; for example, a current setting of
            // 1 sends 0.
            final int settings = mGroupInfo.settings == 0 ? 1 : 0;

            CommonHttpRequest<Void> request = RequestFactory.createRequest(this, null);
            request.setPath(GroupHttpConfig.GROUP_SETTINGS);
            request.addParam("gId", mGroupInfo.group.gId);
            request.addParam("settings", settings);
            request.send(new ZXHttpCallback() {
                @Override
                public void onResponse(ZXHttpResponse response) {
                    if (!response.isSuccess()) {
                        ToastUtil.showToast(GroupInfoActivity.this, response.mError.usermsg);
                    } else {
                        // Local state changes only after the server accepts the change, so a
                        // failed request leaves the switch as it was.
                        mGroupInfo.settings = settings;
                        setGroupSetting(mGroupInfo.settings);
                    }
                }
            });
        }
    }
}
