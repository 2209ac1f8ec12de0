/*
 * Shows a paged list of either the fans or the followed users of the user passed in the intent
 * data. The intent type selects the title and request path. loadData drives both the first load
 * and each load-more from the adapter. A refresh clears the list; a load-more sends the cursor
 * from the previous response and appends the new users. Each new call replaces any request still
 * pending.
 */
package cn.peldarel.profile.userlist;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.data.User;
import cn.peldarel.common.data.UserList;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.devlib.base.BaseActivity;
import cn.peldarel.devlib.data.BaseItemData;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.devlib.widget.recyclerview.CommonRecyclerViewAdapter;
import cn.peldarel.profile.R;
import cn.peldarel.profile.databinding.ActivityUserListBinding;
import cn.peldarel.profile.userlist.list.UserRecyclerViewTable;
import cn.peldarel.profile.userlist.list.data.UserListItemData;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.LinkedList;
import java.util.List;

public class UserListActivity extends BaseStatusBarActivity {

    public static Class<? extends BaseActivity> mSelfClass = UserListActivity.class;
    public static final int MODE_FANS = 0;
    public static final int MODE_ATTENTION = 1;
    private CommonHttpRequest<UserList> mRequest = null;
    private ActivityUserListBinding mBinding = null;
    private CommonRecyclerViewAdapter mAdapter = null;
    /**
     * Backing list shared with the adapter; rows are added here and then the adapter is notified.
     */
    private List<BaseItemData> mData = new LinkedList<BaseItemData>();
    private User mUser = null;
    /**
     * Cursor from the last successful response, sent as flId on the next load-more.
     */
    private String pageValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_list);
        initView();
        initData();
    }

    private void initView() {
        mBinding.list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonRecyclerViewAdapter(new UserRecyclerViewTable(), mData);
        // Load-more keeps the current rows and continues from the stored cursor.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, mBinding.list);
        mBinding.list.setAdapter(mAdapter);
    }

    private void initData() {
        // Without intent data nothing loads, and mUser stays null.
        if (mIntentData != null) {
            mUser = (User) mIntentData.data;
            loadData(true);
        }
    }

    public void loadData(final boolean isRefresh) {
        if (mRequest != null) {
            mRequest.cancel();
        }
        mRequest = RequestFactory.createRequest(this, UserList.class);
        mRequest.addParam("uId", AccountModule.get().getUId());
        mRequest.addParam("yUId", mUser.userBase.uId);
        mRequest.setJsonKey("userList");

        // A refresh always omits the cursor and so starts from the first page; a load-more with no
        // stored cursor omits it too.
        if (!isRefresh && BBStringUtil.checkString(pageValue)) {
            mRequest.addParam("flId", pageValue);
        }

        switch (mIntentData.type) {
            case MODE_FANS:
                mBinding.titleBar.setText(R.string.fans);
                mRequest.setPath("fl/fanslist");
                break;
            case MODE_ATTENTION:
                mBinding.titleBar.setText(R.string.attention);
                mRequest.setPath("fl/followlist");
                break;
            default:
                break;
        }

        mRequest.send(new ZXHttpCallback<UserList>() {
            @Override
            public void onResponse(ZXHttpResponse<UserList> response) {
                mRequest = null;
                // Runs on every response, failures included, so the adapter leaves its loading
                // state.
                mAdapter.loadMoreComplete();
                if (response.isSuccess()) {
                    if (isRefresh) {
                        mData.clear();
                    }
                    if (response.mData.user != null) {
                        // A hasMore of 0 turns off load-more; the cursor is still saved.
                        if(response.mData.hasMore==0){
                            mAdapter.setEnableLoadMore(false);
                        }
                        pageValue=response.mData.pageValue;
                        // Each user is wrapped as a list item and appended after any existing
                        // rows.
                        for (User u : response.mData.user) {
                            mData.add(new UserListItemData(u));
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


}
